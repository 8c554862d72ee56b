package br.ufsc.inf.leobr.cliente;

import br.ufsc.inf.leobr.cliente.exception.ArquivoMultiplayerException;
import br.ufsc.inf.leobr.cliente.exception.JahConectadoException;
import br.ufsc.inf.leobr.cliente.exception.NaoConectadoException;
import br.ufsc.inf.leobr.cliente.exception.NaoJogandoException;
import br.ufsc.inf.leobr.cliente.exception.NaoPossivelConectarException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

/**
 * Stand-in for the NetGames client library (not served by any registry): connects over TCP to
 * the server stand-in netgames.ServidorNetGames. Each frame sent is a type byte, an int and, for
 * a move, that many bytes of the serialized Jogada.
 */
public class Proxy {

    public static final int PORTA = 8765;

    private static Proxy instance;
    private volatile OuvidorProxy ouvinte;
    private volatile Socket socket;
    private DataOutputStream saida;
    private volatile boolean jogando;
    private volatile String[] nomes = new String[0];

    public static synchronized Proxy getInstance() {
        if (instance == null) {
            instance = new Proxy();
        }
        return instance;
    }

    /**
     * One game window a program: the newest listener replaces the one before, so a new game
     * after a failed connection is not told everything twice.
     */
    public void addOuvinte(OuvidorProxy ouvinte) {
        this.ouvinte = ouvinte;
    }

    public synchronized void conectar(String servidor, String nome)
            throws JahConectadoException, NaoPossivelConectarException, ArquivoMultiplayerException {
        if (socket != null) {
            throw new JahConectadoException("jah conectado ao servidor");
        }
        try {
            final Socket conexao = new Socket(servidor, PORTA);
            final DataInputStream entrada = new DataInputStream(conexao.getInputStream());
            saida = new DataOutputStream(conexao.getOutputStream());
            saida.writeUTF(nome);
            saida.flush();
            socket = conexao;
            Thread leitor = new Thread(() -> receber(conexao, entrada), "netgames-proxy");
            leitor.setDaemon(true);
            leitor.start();
        } catch (IOException ex) {
            throw new NaoPossivelConectarException("nao eh possivel conectar a " + servidor + ": " + ex.getMessage());
        }
    }

    public void desconectar() throws NaoConectadoException {
        Socket conexao = socket;
        if (conexao == null) {
            throw new NaoConectadoException("nao conectado ao servidor");
        }
        socket = null;
        jogando = false;
        try {
            conexao.close();
        } catch (IOException ex) {
        }
    }

    public void iniciarPartida(Integer numeroJogadores) throws NaoConectadoException {
        if (socket == null) {
            throw new NaoConectadoException("nao conectado ao servidor");
        }
        try {
            escrever('P', numeroJogadores, new byte[0]);
        } catch (IOException ex) {
            throw new NaoConectadoException("conexao perdida: " + ex.getMessage());
        }
    }

    public void enviaJogada(Jogada jogada) throws NaoJogandoException {
        if (!jogando) {
            throw new NaoJogandoException("nenhuma partida em andamento no servidor");
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream objOut = new ObjectOutputStream(bytes);
            objOut.writeObject(jogada);
            objOut.close();
            escrever('J', bytes.size(), bytes.toByteArray());
        } catch (IOException ex) {
            throw new NaoJogandoException("jogada nao enviada: " + ex.getMessage());
        }
    }

    /**
     * Name of the player at that position (1 based) of the current match.
     */
    public String obterNomeAdversario(Integer posicao) {
        return nomes[posicao - 1];
    }

    private synchronized void escrever(int tipo, int valor, byte[] dados) throws IOException {
        saida.writeByte(tipo);
        saida.writeInt(valor);
        saida.write(dados);
        saida.flush();
    }

    private void receber(Socket conexao, DataInputStream entrada) {
        try {
            while (true) {
                byte tipo = entrada.readByte();
                int valor = entrada.readInt();
                if (tipo == 'I') {
                    // start of the match: this player's position, then every name by position
                    String[] nomesPartida = new String[entrada.readInt()];
                    for (int i = 0; i < nomesPartida.length; i++) {
                        nomesPartida[i] = entrada.readUTF();
                    }
                    nomes = nomesPartida;
                    jogando = true;
                    ouvinte.iniciarNovaPartida(valor);
                } else if (tipo == 'J') {
                    byte[] dados = new byte[valor];
                    entrada.readFully(dados);
                    Jogada jogada = (Jogada) new ObjectInputStream(new ByteArrayInputStream(dados)).readObject();
                    ouvinte.receberJogada(jogada);
                } else {
                    // 'X': another player of the match left
                    jogando = false;
                    ouvinte.tratarConexaoPerdida();
                }
            }
        } catch (IOException | ClassNotFoundException ex) {
            // a close by desconectar has already cleared socket
            if (socket == conexao) {
                socket = null;
                jogando = false;
                ouvinte.tratarConexaoPerdida();
            }
        }
    }
}
