/*
 * Bridges the NetGames client proxy and the local Tabuleiro. Board requests (connect, disconnect,
 * start a match, send a move) go to the shared Proxy, and proxy callbacks come back as calls on
 * the board. Checked proxy exceptions are never rethrown: each is shown on the board through
 * exibirMensagem and logged at SEVERE, and conectar and desconectar turn a failure into a false
 * return. Moves travel as Mensagem objects in both directions.
 */
package rede;

import br.ufsc.inf.leobr.cliente.Jogada;
import br.ufsc.inf.leobr.cliente.OuvidorProxy;
import br.ufsc.inf.leobr.cliente.Proxy;
import br.ufsc.inf.leobr.cliente.exception.ArquivoMultiplayerException;
import br.ufsc.inf.leobr.cliente.exception.JahConectadoException;
import br.ufsc.inf.leobr.cliente.exception.NaoConectadoException;
import br.ufsc.inf.leobr.cliente.exception.NaoJogandoException;
import br.ufsc.inf.leobr.cliente.exception.NaoPossivelConectarException;

import milaro.view.Tabuleiro;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Classe que implementa a interface OuvidorProxy do netgames
 */
public class AtorNetGames implements OuvidorProxy {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Tabuleiro do jogador local
	 */
	protected Tabuleiro atorJogador;
	protected Proxy proxy;
		
	/**
	 * Construtor do ator de rede; registra-se como ouvinte do proxy
	 */
	public AtorNetGames(Tabuleiro jogoFrame) {
		atorJogador = jogoFrame;
		// Once registered, the proxy can call the callbacks below on this instance, and every one
		// of them uses atorJogador, so the board is assigned before registration.
		this.proxy = Proxy.getInstance();
		this.proxy.addOuvinte(this);
	}
	
	/**
	 * Conecta o cliente no servidor netgames
	 */
	public boolean conectar(String servidor, String nome) {
		// Starts true and is cleared by any of the three catch blocks, so false means the
		// connection attempt failed and the user has already been shown why.
		boolean ret = true;
		try {
			this.proxy.conectar(servidor, nome);
		} catch (JahConectadoException ex) {
			atorJogador.exibirMensagem("jah conectado");
			Logger.getLogger(AtorNetGames.class.getName()).log(Level.SEVERE, null, ex);
			ret = false;
		} catch (NaoPossivelConectarException ex) {
			atorJogador.exibirMensagem("nao eh possivel conectar");
			Logger.getLogger(AtorNetGames.class.getName()).log(Level.SEVERE, null, ex);
			ret = false;
		} catch (ArquivoMultiplayerException ex) {
			atorJogador.exibirMensagem("excecao no arquivo multiplayer");
			Logger.getLogger(AtorNetGames.class.getName()).log(Level.SEVERE, null, ex);
			ret = false;
		}
		
		return ret;
	}
	
	/**
	 * desconecta o cliente do servidor netgames
	 */
	public boolean desconectar() {
		boolean ret = true;
		
		try {
			this.proxy.desconectar();
		} catch (NaoConectadoException ex) {
			atorJogador.exibirMensagem(ex.getMessage());
			Logger.getLogger(AtorNetGames.class.getName()).log(Level.SEVERE, null, ex);
			ret = false;
		}
		
		return ret;
	}

	/**
	 * Failures are only shown and logged; unlike conectar, the caller gets no success flag.
	 */
	public void iniciarPartida(){
		try {
			this.proxy.iniciarPartida(2);
		} catch (NaoConectadoException ex) {
			atorJogador.exibirMensagem(ex.getMessage());
			Logger.getLogger(AtorNetGames.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
	
	/**
	 * Envia jogada
	 */
	public void enviarJogada(Jogada mensagem) {
		// On NaoJogandoException the move is shown as an error, logged and dropped without retry.
		try {
			this.proxy.enviaJogada(mensagem);
		} catch (NaoJogandoException ex) {
			atorJogador.exibirMensagem(ex.getMessage());
			Logger.getLogger(AtorNetGames.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
	
	/**
	 * Informa o nome do adversario do usuario dado
	 */

	public String informarNomeAdversario(String idUsuario) {
		// Positions 1 and 2 are read, and whichever name is not idUsuario is returned. Example:
		// positions hold A and B; idUsuario A gives B, while B or any other id gives A.
		String nomePosicao1 = this.proxy.obterNomeAdversario(1);
		String nomePosicao2 = this.proxy.obterNomeAdversario(2);

		if (nomePosicao1.equals(idUsuario)){
			return nomePosicao2;
		}else{
			return nomePosicao1;
		}
	}

	// ------------------------------------------------------------------------
	//
	// Metodos abaixo sao callback do NetGames
	//
	// ------------------------------------------------------------------------

	public void receberJogada(Jogada jogada) {
		// The cast requires every incoming Jogada to be a Mensagem; any other type throws
		// ClassCastException here.
		atorJogador.receberJogada((Mensagem)jogada);
	}

	public void finalizarPartidaComErro(String message) {
		// The error text passed in is ignored; the board is simply closed.
		atorJogador.fechar();
	}

	public void receberMensagem(String msg) {
		atorJogador.exibirMensagem(msg);
	}

	public void tratarConexaoPerdida() {
		atorJogador.conexaoPerdida();
	}

	public void tratarPartidaNaoIniciada(String message) {
	}

	public void iniciarNovaPartida(Integer posicao) {
		atorJogador.tratarIniciarPartida(posicao);
	}
}
