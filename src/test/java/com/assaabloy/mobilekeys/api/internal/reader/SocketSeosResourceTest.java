/*
 * Runs SocketSeosResource against a real loopback ServerSocket that plays the reader. open()
 * connects to the host and port in a networkreader URI. The accepted socket then sends a command
 * APDU: read() parses it, and write() sends back the response data followed by the status word.
 * Once the reader's side stops sending, read() returns null.
 */
package com.assaabloy.mobilekeys.api.internal.reader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import com.assaabloy.lorvotor.api.network.NetworkParameters;
import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.ApduResult;
import com.assaabloy.seos.access.apdu.StatusWord;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The network reader's link: the device connects to the reader named by the URI, reads each command
 * APDU the reader sends, writes back its answer, and sees the end of the link when the reader hangs up.
 */
@RunWith(RobolectricTestRunner.class)
public class SocketSeosResourceTest {
    /**
     * Connection and packet timeouts handed to the resource, both 2000.
     */
    private static final NetworkParameters PARAMETERS = new NetworkParameters() {
        @Override
        public int connectionTimeout() {
            return 2000;
        }

        @Override
        public int packetTimeout() {
            return 2000;
        }
    };

    @Test
    public void commandsAreReadAndAnswersWrittenUntilTheReaderHangsUp() throws Exception {
        byte[] select = {0x00, (byte) 0xA4, 0x04, 0x00, 0x06, (byte) 0xF0, 0x53, 0x45, 0x4F, 0x53, 0x01, 0x00};
        // Port 0 picks a free port, and backlog 1 holds the single pending connection; binding to
        // loopback keeps the reader inside the test machine.
        try (ServerSocket reader = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            SocketSeosResource resource = new SocketSeosResource(PARAMETERS,
                    Uri.parse("networkreader://127.0.0.1:" + reader.getLocalPort()));
            // On this single thread, open() has to connect before accept() is called; the queued
            // connection is then handed to accept.
            resource.open();
            try (Socket link = reader.accept()) {
                link.getOutputStream().write(select);
                link.getOutputStream().flush();

                // The resource reads the whole command and parses it, so the result must equal
                // parsing the same bytes directly.
                ApduCommand command = resource.read();
                assertEquals(ApduCommand.parse(select), command);

                // Data 6F 00 with NO_ERROR goes out as four bytes: the data, then status 90 00.
                resource.write(new ApduResult(new byte[]{0x6F, 0x00}, StatusWord.NO_ERROR));
                InputStream in = link.getInputStream();
                byte[] answer = new byte[4];
                int read = 0;
                // A stream read can return fewer bytes than asked for, so the loop keeps reading
                // until all four have arrived.
                while (read < answer.length) {
                    read += in.read(answer, read, answer.length - read);
                }
                assertArrayEquals(new byte[]{0x6F, 0x00, (byte) 0x90, 0x00}, Arrays.copyOf(answer, read));
            }
            // Leaving the try closed the reader's socket, so this read meets end of stream and
            // returns null instead of a command.
            assertNull(resource.read());
            resource.close();
        }
    }

    /**
     * Only host and port decide where the resource connects; a path after them is tolerated.
     */
    @Test
    public void aReaderUriWithAPathConnectsToItsHost() throws Exception {
        try (ServerSocket reader = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            SocketSeosResource resource = new SocketSeosResource(PARAMETERS,
                    Uri.parse("networkreader://127.0.0.1:" + reader.getLocalPort() + "/reader"));
            resource.open();
            try (Socket link = reader.accept()) {
                // Half-closing the reader's output ends the stream without closing the socket, and
                // read() reports that end as null.
                link.shutdownOutput();
                assertNull(resource.read());
            }
            resource.close();
        }
    }
}
