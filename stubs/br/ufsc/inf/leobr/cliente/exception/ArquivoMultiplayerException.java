package br.ufsc.inf.leobr.cliente.exception;

/**
 * Stand-in for the NetGames client library's exception of the same name. The stand-in reads no
 * multiplayer file, so it never throws it; Proxy.conectar only declares it.
 */
public class ArquivoMultiplayerException extends Exception {
}
