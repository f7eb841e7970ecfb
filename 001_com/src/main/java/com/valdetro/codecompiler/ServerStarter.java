/*
 * Builds and controls a Grizzly HTTPS server that hosts the Jersey resources from the services
 * package. The constructor does all the setup, including reading a TLS keystore from the
 * classpath. startServer and stopServer then start and shut down that server; Initiator calls
 * startServer first and stopServer from its shutdown hook.
 */
package com.valdetro.codecompiler;

import jakarta.ws.rs.core.UriBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLContext;

import org.glassfish.grizzly.http.server.HttpServer;
import org.glassfish.grizzly.ssl.SSLEngineConfigurator;
import org.glassfish.jersey.SslConfigurator;
import org.glassfish.jersey.grizzly2.httpserver.GrizzlyHttpServerFactory;
import org.glassfish.jersey.jackson.JacksonFeature;
import org.glassfish.jersey.server.ResourceConfig;

public class ServerStarter {
    HttpServer instrumentoServer;

    public ServerStarter(int port) throws URISyntaxException,
            CertificateException, NoSuchAlgorithmException, KeyStoreException,
            IOException, KeyManagementException {
        // The URI sets the scheme, host and port the server is created for; the port comes from
        // the caller.
        URI url = UriBuilder.fromUri("https://localhost").port(port).build();
        // Resources are found by scanning the package, while the JSON providers, the exception
        // mapper and the CORS filter are registered explicitly.
        ResourceConfig configuration = new ResourceConfig()
                .packages("com.valdetro.codecompiler.services");
        configuration.register(JacksonFeature.class);
        configuration.register(AppExceptionMapper.class);
        configuration.register(GsonJsonProvider.class);
        configuration.register(CORSFilter.class);

        InputStream keyStoreFile = getClass().getClassLoader().getResourceAsStream(
                "localhost.keystore");

        // Reads the whole keystore into memory so that SslConfigurator can load it from bytes.
        byte[] keystoreBytes = getBytesFromInputStream(keyStoreFile);
        System.out.println(keyStoreFile);

        SslConfigurator sslConfig = SslConfigurator.newInstance()
                .keyStoreBytes(keystoreBytes)
                .keyStorePassword("<KEYSTORE_PASSWORD>");

        SSLContext sslContext = sslConfig.createSSLContext();
        // Configures TLS in server mode and does not ask clients for certificates.
        SSLEngineConfigurator configurator = new SSLEngineConfigurator(
                sslContext)
                .setClientMode(false)
                .setNeedClientAuth(false);


        // The true argument makes the server secure, using the configurator built above.
        this.instrumentoServer = GrizzlyHttpServerFactory.createHttpServer(
                url,
                configuration,
                true,
                configurator
        );
    }



    /**
     * Copies the stream in chunks of up to 65535 bytes until read returns -1; the stream is not
     * closed here.
     */
    public static byte[] getBytesFromInputStream(InputStream is) throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        byte[] buffer = new byte[0xFFFF];

        for (int len = is.read(buffer); len != -1; len = is.read(buffer)) {
            os.write(buffer, 0, len);
        }

        return os.toByteArray();
    }


    public HttpServer startServer() throws IOException {
        instrumentoServer.start();
        return instrumentoServer;
    }

    /**
     * Begins a graceful shutdown of the Grizzly server; Initiator calls this from its JVM shutdown
     * hook.
     */
    public void stopServer() {
        instrumentoServer.shutdown();
    }
}
