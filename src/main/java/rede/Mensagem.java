/*
 * Carries one network message between players: AtorNetGames sends it with enviarJogada and hands
 * it to the board in receberJogada. tipoMensagem decides which other fields matter, and each
 * constructor fills only the fields its type uses, leaving the rest null or 0.
 */
package rede;

import br.ufsc.inf.leobr.cliente.Jogada;

import milaro.domain.Peca;

import java.util.List;

public class Mensagem implements Jogada {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Readers should branch on this before reading any payload field, since fields the constructor
	 * did not fill stay null.
	 */
	private EnumTipoMensagem tipoMensagem;

	private Peca peca;
	
	private List<Peca> pecas;
	
	private String mensagem;
	
	/**
	 * Only the INFORMAR_VENCEDOR constructor or setPontos sets this; otherwise it stays 0.
	 */
	private int pontos;
	
	/**
	 * construtor para mensagem do tipo INFORMAR_VENCEDOR
	 * @param vencedor
	 * @param pontos
	 */
	public Mensagem(String vencedor,int pontos){
		this.tipoMensagem = EnumTipoMensagem.INFORMAR_VENCEDOR;
		// For this type mensagem holds the winner's name rather than chat text.
		this.mensagem = vencedor;
		this.pontos = pontos;
	}
	
	/**
	 * construtor para mensagem que leva apenas o tipo
	 * @param tipoMensagem
	 */
	public Mensagem(EnumTipoMensagem tipoMensagem) {
		
		this.tipoMensagem = tipoMensagem;
	}

	public Mensagem(EnumTipoMensagem tipoMensagem, Peca peca) {

		// The type is not checked against the payload, so the caller must pick a type that expects
		// a single Peca.
		this.tipoMensagem = tipoMensagem;
		this.peca = peca;
	}
	
	public Mensagem(EnumTipoMensagem tipoMensagem, List<Peca> pecas) {

		this.tipoMensagem = tipoMensagem;
		this.pecas = pecas;
	}

	public Mensagem(String mensagem) {

		// Plain text always travels as ENVIO_STRING.
		this.tipoMensagem = EnumTipoMensagem.ENVIO_STRING;
		this.mensagem = mensagem;
	}

	public Peca getPeca() {
		return peca;
	}

	public void setPeca(Peca peca) {
		this.peca = peca;
	}

	public String getMensagem() {
		return mensagem;
	}

	public void setMensagem(String mensagem) {
		this.mensagem = mensagem;
	}

	public EnumTipoMensagem getTipoMensagem() {
		return tipoMensagem;
	}

	public void setTipoMensagem(EnumTipoMensagem tipoMensagem) {
		this.tipoMensagem = tipoMensagem;
	}

	public List<Peca> getPecas() {
		return pecas;
	}

	public void setPecas(List<Peca> pecas) {
		this.pecas = pecas;
	}

	public int getPontos() {
		return pontos;
	}

	public void setPontos(int pontos) {
		this.pontos = pontos;
	}
}
