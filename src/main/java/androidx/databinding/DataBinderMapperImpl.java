package androidx.databinding;

import android.view.View;

import com.telmevex.telmevex.R;
import com.telmevex.telmevex.databinding.ActivityMensagemdodiaBindingImpl;
import com.telmevex.telmevex.databinding.ActivityViewerAdbottomBindingImpl;

/**
 * Maps the app's two bound layouts to their bindings. DataBindingUtil creates this class by name.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.activity_mensagemdodia) {
            return new ActivityMensagemdodiaBindingImpl(component, view);
        }
        if (layoutId == R.layout.activity_viewer_adbottom) {
            return new ActivityViewerAdbottomBindingImpl(component, view);
        }
        return null;
    }

    // Neither layout has a merge root, so there is never more than one root view.
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if ("layout/activity_mensagemdodia_0".equals(tag)) {
            return R.layout.activity_mensagemdodia;
        }
        if ("layout/activity_viewer_adbottom_0".equals(tag)) {
            return R.layout.activity_viewer_adbottom;
        }
        return 0;
    }

    // The layouts declare no variables, so BR holds only _all.
    @Override
    public String convertBrIdToString(int id) {
        return id == 0 ? "_all" : null;
    }
}
