package com.telmevex.telmevex;

/**
 * One card of the player's playlist.
 */
public class HomeModel {
    public String name;
    public String url;
    public String votes;
    // "yes" until PlayerActivity.checkButton first finds this card to be the current one.
    public String first_load_cards = "yes";

    public HomeModel(String name, String url, String votes) {
        this.name = name;
        this.url = url;
        this.votes = votes;
    }
}
