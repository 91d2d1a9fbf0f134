package IxdeNor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

public class MainEmiteDanfeTest {

    static File emite(String xml, String tipo, String chave, String visualiza) throws Exception {
        File pdf = new File("target", chave + ".pdf");
        pdf.delete();
        new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"), "IxdeNor.MainEmiteDanfe",
                xml, tipo, "reports", chave, "target", visualiza).inheritIO().start().waitFor();
        return pdf;
    }

    static String texto(File pdf) throws Exception {
        return new PdfTextExtractor(new PdfReader(pdf.getPath())).getTextFromPage(1);
    }

    @Test
    public void danfeListaOsItensESemXmlNaoGeraPdf() throws Exception {
        String texto = texto(emite("exemplos/nfe.xml", "1", "nfe", "0"));
        assertTrue(texto, texto.contains("Parafuso") && texto.contains("Arruela"));
        assertFalse(emite("exemplos/inexistente.xml", "1", "inexistente", "0").exists());
    }

    @Test
    public void dacteMostraNumeroEEmitente() throws Exception {
        String texto = texto(emite("exemplos/cte.xml", "2", "cte", "0"));
        assertTrue(texto, texto.contains("4521") && texto.contains("Transportes Ipe"));
    }
}
