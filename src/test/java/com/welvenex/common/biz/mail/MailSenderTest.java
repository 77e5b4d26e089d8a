/*
 * Starts a GreenMail SMTP server before each test on the host and port read from
 * EmailPropertiesConfiguration, and stops it afterwards, so MailSender.sendMail has a live server
 * to deliver to. The test writes an attachment and a logo into a temporary folder and builds an
 * EmailVO whose HTML body refers to the logo through a content id. It sends the mail, waits for
 * one message, and then walks the received MIME tree with buscar to find the attachment by file
 * name and the logo by Content-ID. The server has to be running before sendMail is called, which
 * the @Before/@After pair guarantees.
 */
package com.welvenex.common.biz.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.welvenex.common.biz.model.EmailVO;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import javax.mail.BodyPart;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Un correo enviado con MailSender llega al servidor SMTP de las propiedades de correo
 * (GreenMail en el host y puerto de mail.smtp.host / mail.smtp.port) con su cuerpo HTML, su adjunto y el logo en linea con su content-id.
 */
public class MailSenderTest {

	/**
	 * The rule creates a fresh folder for each test and deletes it afterwards, so the attachment
	 * and logo files never outlive the test.
	 */
	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	private GreenMail servidor;

	@Before
	public void iniciarServidor() {
		EmailPropertiesConfiguration correo = EmailPropertiesConfiguration.getInstance();
		// If mail.smtp.port is not numeric, parseInt throws and the test errors before any mail is
		// sent.
		servidor = new GreenMail(new ServerSetup(Integer.parseInt(correo.getValorPropiedad("mail.smtp.port")),
				correo.getValorPropiedad("mail.smtp.host"), ServerSetup.PROTOCOL_SMTP));
		servidor.start();
	}

	@After
	public void detenerServidor() {
		servidor.stop();
	}

	@Test
	public void elCorreoLlegaConAdjuntoYLogo() throws Exception {
		File adjunto = carpeta.newFile("soporte.txt");
		Files.write(adjunto.toPath(), "planilla 123".getBytes(StandardCharsets.UTF_8));
		File logo = carpeta.newFile("logo-firma.png");
		Files.write(logo.toPath(), new byte[] { (byte) 0x89, 'P', 'N', 'G' });
		// The same id goes into the img src and into setCid, so the body reference and the inline
		// part's header can be matched against each other below.
		String cid = MailSender.getContentId();

		EmailVO emailVO = new EmailVO();
		emailVO.setFromAddress("soporte@soi.local");
		emailVO.setToAddresses(Collections.singletonList("aportante@soi.local"));
		emailVO.setSubject("Soporte de pago");
		emailVO.setText("<html><body>Hola <img src=\"cid:" + cid + "\"/></body></html>");
		emailVO.setArchivosAdjuntos(Collections.singletonList(adjunto));
		emailVO.setIncluirLogo(true);
		emailVO.setRutaLogo(logo.getAbsolutePath());
		emailVO.setCid(cid);
		MailSender.sendMail(emailVO);

		// Blocks for up to 5000 ms waiting for one message; asserting the result first turns a
		// lost mail into a clear failure instead of an index error on an empty array.
		assertTrue(servidor.waitForIncomingEmail(5000, 1));
		MimeMessage recibido = servidor.getReceivedMessages()[0];
		assertEquals("Soporte de pago", recibido.getSubject());
		assertEquals("aportante@soi.local", recibido.getAllRecipients()[0].toString());
		assertTrue(GreenMailUtil.getBody(recibido).contains("cid:" + cid));

		Part parteAdjunto = buscar((Multipart) recibido.getContent(), "soporte.txt", null);
		assertNotNull(parteAdjunto);
		assertEquals("planilla 123", GreenMailUtil.getBody(parteAdjunto).trim());
		// Content-ID header values carry angle brackets, so the search uses "<" + cid + ">" while
		// the body refers to the bare id.
		Part parteLogo = buscar((Multipart) recibido.getContent(), null, "<" + cid + ">");
		assertNotNull(parteLogo);
		assertEquals(Part.INLINE, parteLogo.getDisposition());
	}

	/** La parte con ese nombre de archivo o ese Content-ID, en cualquier nivel del mensaje. */
	private static Part buscar(Multipart multipart, String nombreArchivo, String contentId) throws Exception {
		// Depth-first search: a nested multipart is searched before later siblings, and the first
		// match wins. Passing null for one criterion disables it. The cast to MimeBodyPart relies
		// on every part of a MimeMessage being a MimeBodyPart.
		for (int i = 0; i < multipart.getCount(); i++) {
			BodyPart parte = multipart.getBodyPart(i);
			if (parte.getContent() instanceof Multipart) {
				Part encontrada = buscar((Multipart) parte.getContent(), nombreArchivo, contentId);
				if (encontrada != null) {
					return encontrada;
				}
			} else if ((nombreArchivo != null && nombreArchivo.equals(parte.getFileName()))
					|| (contentId != null && contentId.equals(((MimeBodyPart) parte).getContentID()))) {
				return parte;
			}
		}
		return null;
	}
}
