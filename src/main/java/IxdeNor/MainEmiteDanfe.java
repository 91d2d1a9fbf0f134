/*
 * Turns a fiscal document's XML into a PDF. Command-line arguments fill the static fields. The
 * document type then picks a compiled Jasper report, an icon and an XPath record path from the
 * resources folder. The report is filled from the XML and exported as a PDF named after the
 * document key, which can then be opened through the Windows shell before the try block exits the
 * process.
 */
package IxdeNor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;

import javax.swing.ImageIcon;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRXmlDataSource;
import net.sf.jasperreports.view.JasperViewer;

public class MainEmiteDanfe {

    static String cFilePrint = null;
    static Integer iTipoDoc = null;
    static String cPastaFiles = null;
    static String cPastaPrint = null;
    static String cChaveDoc = null;
    static Integer VisualizaDoc = null;

    public static void main(String[] args) throws FileNotFoundException, IOException {

        String structure_report = null;
        String relatorio = null;
        String icone = null;
        ImageIcon imagemTituloJanela = null;

        String stringComEstruturaDoXML = "conteudo do XML da NFe";
        // Positional arguments: XML file, document type, resources folder, document key, output folder, preview flag
        for (int i = 0; i < args.length; i++) {
            // Arguments past the sixth are ignored, and a missing one leaves its field null.
            if (i == 0) {
                cFilePrint = args[i];
            }
            if (i == 1) {
                iTipoDoc = Integer.parseInt(args[i]);
            }
            if (i == 2) {
                cPastaFiles = args[i];
            }

            if (i == 3) {
                cChaveDoc = args[i];
            }
            if (i == 4) {
                cPastaPrint = args[i];
            }
            if (i == 5) {
                VisualizaDoc = Integer.parseInt(args[i]);
            }
        }

        try {
            // Type 1 is an NF-e (DANFE); anything else is a CT-e (DACTE)
            if (iTipoDoc == 1) {

                imagemTituloJanela = new ImageIcon(cPastaFiles + "/nfe-ico.gif");
                icone = cPastaFiles + "/nfe-ico.gif";
                relatorio = cPastaFiles + "/danfe.jasper";
                structure_report = "/nfeProc/NFe/infNFe/det";

            } else {
                imagemTituloJanela = new ImageIcon(cPastaFiles + "/cte-ico.gif");
                icone = cPastaFiles + "/cte-ico.gif";
                relatorio = cPastaFiles + "/dacte_retrato.jasper";
                structure_report = "/cteProc/CTe/infCte/ide";

            }

            // Each node the path matches becomes one record, so an NF-e gives one row per det
            // item.
            JRXmlDataSource xml = new JRXmlDataSource(cFilePrint, structure_report);
            HashMap mapa = new HashMap<>();
            mapa.put("Logo", icone);
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, xml);

            JasperViewer jasper = new JasperViewer(jp, false);

            // With folder C:/out and key 123 the PDF is written to C:/out/123.pdf.
            JasperExportManager.exportReportToPdfFile(jp, cPastaPrint + "/" + cChaveDoc + ".pdf");

            System.out.println("Visualizar? " + VisualizaDoc);
            if (VisualizaDoc == 1) {
                // Windows opens the file with its default PDF program.
                Runtime.getRuntime().exec("cmd /c start " + cPastaPrint + "/" + cChaveDoc + ".pdf");
            }

            File pdfFile = new File(cPastaPrint + "/" + cChaveDoc + ".pdf");
        } catch (JRException e) {
            e.printStackTrace();
        } finally {
            // Exit status is 0 even after a caught JRException.
            System.exit(0);
        }

    }
}
