package com.telmevex.telmevex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telmevex.telmevex.settings.Config;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The playlist cards of PlayerActivity. The card of Config.PLAYLIST_INDEX is marked as the one
 * being played; a tap on a card makes its entry the current one and plays it.
 */
public class AdsPostsCVAdapter extends RecyclerView.Adapter<AdsPostsCVAdapter.ViewHolder> {

    private final Context context;
    private final List<HomeModel> cards;

    public AdsPostsCVAdapter(Context context, List<HomeModel> cards) {
        this.context = context;
        this.cards = cards;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_card_name;

        ViewHolder(View itemView) {
            super(itemView);
            tv_card_name = itemView.findViewById(R.id.tv_card_name);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.card_playlist, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.tv_card_name.setText(cards.get(position).name);
        // The selected state switches the card's background (drawable/player_card_bg).
        holder.itemView.setSelected(position == Config.PLAYLIST_INDEX);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The same fields the prev/next buttons set. The mark moves on the next
                    // rebind, which PlayerActivity.checkButton does every second.
                    int index = holder.getBindingAdapterPosition();
                    JSONObject json = new JSONArray(Config.PLAYLIST_JSON).getJSONObject(0).getJSONArray("playlist").getJSONObject(index);
                    Config.PLAYLIST_INDEX = index;
                    Config.PLAYLIST_URL_LOCKED = json.getString("url");
                    Config.PLAYER_TITLE = json.getString("title");
                    Config.PLAYER_SUBTITLE = json.getString("subtitle");
                    ((PlayerActivity) context).play();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }
}
