/*
 * Tests the emitter end to end: emite launches IxdeNor.MainEmiteDanfe in a child JVM on the test
 * classpath and returns the PDF it should produce, and texto reads that PDF's first page as text.
 */
package IxdeNor;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

public class MainEmiteDanfeTest {

    static File emite(String chave, String tipo, String visualiza) throws Exception {
        File pdf = new File("target", chave + ".pdf");
        // Removing any earlier PDF means exists() and the text checks reflect only this run.
        pdf.delete();
        ProcessBuilder programa = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"),
                "IxdeNor.MainEmiteDanfe", "exemplos/" + chave + ".xml", tipo, "reports", chave, "target",
                visualiza).inheritIO();
        // Putting stubs ahead of the inherited PATH makes commands the program runs resolve from
        // that directory first.
        programa.environment().put("PATH", "stubs:" + System.getenv("PATH"));
        programa.start().waitFor();
        return pdf;
    }

    static String texto(File pdf) throws Exception {
        return new PdfTextExtractor(new PdfReader(pdf.getPath())).getTextFromPage(1);
    }

    @Test
    public void danfeListaOsItensESemXmlNaoGeraPdf() throws Exception {
        String texto = texto(emite("nfe", "1", "0"));
        assertTrue(texto.contains("Parafuso") && texto.contains("Arruela"));
        assertFalse(emite("inexistente", "1", "0").exists());
    }

    @Test
    public void dacteMostraNumeroEEmitente() throws Exception {
        String texto = texto(emite("cte", "2", "0"));
        assertTrue(texto.contains("4521") && texto.contains("Transportes Ipe"));
    }

    @Test
    public void visualizaSoComFlag1() throws Exception {
        File log = new File("cmd.log");
        log.delete();
        emite("nfe", "1", "0");
        emite("nfe", "1", "1");
        // Polls at most 50 times at 100 ms, about five seconds, stopping once cmd.log has content.
        for (int i = 0; i < 50 && log.length() == 0; i++) {
            Thread.sleep(100);
        }
        // Exactly one path line is expected, so the run with flag 0 must not write to the log.
        assertEquals("target/nfe.pdf\n", new String(Files.readAllBytes(log.toPath())));
    }
}
