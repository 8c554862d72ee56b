package netgames;

import br.ufsc.inf.leobr.cliente.Proxy;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the NetGames server, on this machine only: takes players by name, starts a match
 * when as many as asked have asked for one, gives each its position (1 based) and the names by
 * position, passes every move to the other players in the order sent, and tells them when a
 * player's connection drops.
 */
public class ServidorNetGames {

    private static final List<Conexao> aguardando = new ArrayList<Conexao>();

    public static void main(String[] args) throws IOException {
        ServerSocket servidor = new ServerSocket(Proxy.PORTA, 50, InetAddress.getLoopbackAddress());
        System.out.println("servidor NetGames na porta " + Proxy.PORTA);
        while (true) {
            new Thread(new Conexao(servidor.accept())).start();
        }
    }

    private static synchronized void pedirPartida(Conexao conexao, int numeroJogadores) {
        aguardando.add(conexao);
        if (aguardando.size() < numeroJogadores) {
            return;
        }
        List<Conexao> partida = new ArrayList<Conexao>(aguardando);
        aguardando.clear();
        for (Conexao jogador : partida) {
            jogador.partida = partida;
        }
        // in position order, so that position 1 knows of the match before position 2 moves
        for (int i = 0; i < partida.size(); i++) {
            partida.get(i).enviarInicio(i + 1);
        }
        System.out.println("partida iniciada com " + partida.size() + " jogadores");
    }

    private static synchronized void sair(Conexao conexao) {
        aguardando.remove(conexao);
        if (conexao.partida != null) {
            for (Conexao jogador : conexao.partida) {
                if (jogador != conexao) {
                    jogador.enviar('X', 0, new byte[0]);
                }
            }
        }
        System.out.println(conexao.nome + " saiu");
    }

    private static class Conexao implements Runnable {

        private final Socket socket;
        private String nome;
        private volatile List<Conexao> partida;
        private DataOutputStream saida;

        Conexao(Socket socket) {
            this.socket = socket;
        }

        @Override
        public void run() {
            try {
                DataInputStream entrada = new DataInputStream(socket.getInputStream());
                saida = new DataOutputStream(socket.getOutputStream());
                nome = entrada.readUTF();
                System.out.println(nome + " conectado");
                while (true) {
                    byte tipo = entrada.readByte();
                    int valor = entrada.readInt();
                    if (tipo == 'P') {
                        pedirPartida(this, valor);
                    } else {
                        byte[] dados = new byte[valor];
                        entrada.readFully(dados);
                        for (Conexao jogador : partida) {
                            if (jogador != this) {
                                jogador.enviar('J', valor, dados);
                            }
                        }
                    }
                }
            } catch (IOException ex) {
                sair(this);
            }
        }

        private synchronized void enviarInicio(int posicao) {
            try {
                saida.writeByte('I');
                saida.writeInt(posicao);
                saida.writeInt(partida.size());
                for (Conexao jogador : partida) {
                    saida.writeUTF(jogador.nome);
                }
                saida.flush();
            } catch (IOException ex) {
                // its own reader sees the drop
            }
        }

        private synchronized void enviar(int tipo, int valor, byte[] dados) {
            try {
                saida.writeByte(tipo);
                saida.writeInt(valor);
                saida.write(dados);
                saida.flush();
            } catch (IOException ex) {
                // its own reader sees the drop
            }
        }
    }
}
