package com.telmevex.telmevex;

/** Shows the chat page. */
public class ChatActivity extends PaginaWebActivity {
    @Override
    protected int paginaUrl() {
        return R.string.chatchat;
    }
}
