package br.ufsc.inf.leobr.cliente.exception;

/**
 * Stand-in for the NetGames client library's exception of the same name.
 */
public class JahConectadoException extends Exception {

    public JahConectadoException(String mensagem) {
        super(mensagem);
    }
}
