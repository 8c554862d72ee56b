package br.ufsc.inf.leobr.cliente;

import java.io.Serializable;

/**
 * Stand-in for the NetGames client library (not served by any registry): a move sent whole,
 * by Java serialization, to the other players of the match.
 */
public interface Jogada extends Serializable {
}
