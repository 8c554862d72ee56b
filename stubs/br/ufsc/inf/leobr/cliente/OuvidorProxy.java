package br.ufsc.inf.leobr.cliente;

/**
 * Stand-in for the NetGames client library (not served by any registry): what Proxy tells the
 * game, called on Proxy's reader thread.
 */
public interface OuvidorProxy {

    void iniciarNovaPartida(Integer posicao);

    void receberJogada(Jogada jogada);

    void tratarConexaoPerdida();
}
