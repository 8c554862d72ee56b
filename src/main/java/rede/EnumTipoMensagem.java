package rede;

/**
 * Enumeração com os tipos de mensagens possiveis de serem transferidas via rede
 */
public enum EnumTipoMensagem {
	/**
	 * Set on every Mensagem to tell which of its fields hold data.
	 */
	ENVIO_PECA_LANCE,
	ENVIO_STRING,
	PECAS_PARA_COMPRAR,
	ENVIO_PECA_COMPRADA,
	PECAS_SORTEADAS_JOGADOR_ONLINE,
	PECAS_SORTEADAS_JOGADOR_SERVIDOR,
	INICIO_PARTIDA,
	ALTERNAR_JOGADOR_DA_VEZ,
	INFORMAR_VENCEDOR;
}
