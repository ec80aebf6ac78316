/*
 * Opens the prayer-request page in PaginaWebActivity's web view.
 */
package com.telmevex.telmevex;

/** Shows the prayer-request page. */
public class PedidodeOracaoActivity extends PaginaWebActivity {
    @Override
    protected int paginaUrl() {
        return R.string.pedidodeoracao;
    }
}
