/*
 * Keeps a single list of Rank entries (name and points), saved with Java serialization to a file
 * in the working directory. The instance loads the file once when first created. Each
 * adicionarAoRanking appends an entry, re-sorts by points from highest, and rewrites the whole
 * file. The two views number entries from 1 in the current order.
 */
package milaro.util;

import milaro.domain.Rank;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JTable;

public class Ranking {

    private static final String nomeArquivoRanking = "milaro.ranking";
    /**
     * Replaced outright by the list read from the file; stays empty when no file exists.
     */
    private List<Rank> ranks = new ArrayList<Rank>();
    private static Ranking instance;

    public static Ranking getInstance() {
        if (instance == null) {
            instance = new Ranking();
        }
        return instance;
    }

    /**
     * Any read or class error is logged, and the ranking starts with the empty list.
     */
    private Ranking() {
        try {
            lerArquivoRanking();
        } catch (Exception ex) {
            Logger.getLogger(Ranking.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public void lerArquivoRanking() throws IOException, ClassNotFoundException {
        if (existeArquivoRanking()) {
            try (ObjectInputStream objIn = new ObjectInputStream(new FileInputStream(nomeArquivoRanking))) {
                // The file must hold the List that gravarRank wrote; anything else fails this cast
                // or readObject.
                ranks = (List<Rank>) objIn.readObject();
            }
        }
    }

    public boolean existeArquivoRanking() {
        return new File(nomeArquivoRanking).exists();
    }

    public void gravarRank() throws IOException {
        // Overwrites the file with the full list each time, not just the new entry.
        ObjectOutputStream objOut = new ObjectOutputStream(new FileOutputStream(nomeArquivoRanking));
        objOut.writeObject(ranks);
        objOut.close();
    }

    public void adicionarAoRanking(String nome, int pontuacao) {
        // Sorting comes before saving, so the file is stored in ranked order. A failed save is
        // only logged, and the entry stays in memory.
        ranks.add(new Rank(nome, pontuacao));
        ordenarRanking();
        try {
            gravarRank();
        } catch (IOException ex) {
            Logger.getLogger(Ranking.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    public void ordenarRanking() {
        // maior pontuacao primeiro
        Collections.sort(ranks, new Comparator<Rank>() {

            @Override
            public int compare(Rank o1, Rank o2) {
                // Collections.sort is stable, so equal scores keep insertion order and earlier
                // entries stay ahead.
                if (o1.getPontos() > o2.getPontos()) {
                    return -1;
                } else if(o1.getPontos() < o2.getPontos()) {
                    return 1;
                }
                return 0;
            }
        });
    }
    
    public String textoFormatadoRanking() {
        StringBuilder sb = new StringBuilder();
        sb.append("POSICAO - NOME - PONTOS").append("\n");
        for (int i = 0; i < ranks.size(); i++) {
            // Position is i+1, e.g. the top entry prints as "1 - name - points".
            sb.append(i + 1).append(" - ").append(ranks.get(i).getNome()).append(" - ").append(ranks.get(i).getPontos()).append("\n");
        }
        return sb.toString();
    }

    public JTable getTabelaRanking() {
        
        String [] colunas = { "Posicao", "Nome", "Pontos" };
        String [][] dados = new String[ranks.size()][3];
        
        for (int i = 0; i < ranks.size(); i++) {
            dados[i][0] = String.valueOf(i + 1);
            dados[i][1] = ranks.get(i).getNome();
            dados[i][2] = String.valueOf(ranks.get(i).getPontos());
        }
        
        JTable tabela = new JTable(dados, colunas);
        // Disabled so the table only displays; cells can't be selected or edited.
        tabela.setEnabled(false);
        return tabela;
    }
}
