/*
 * Replays messages from a text file instead of a network peer: every 10 seconds the next chunk of
 * the file goes to observers, and outgoing messages are printed to standard output with a running
 * count. On close it prints how many messages were sent and how long the channel existed.
 */
package com.velvivia.opkey.plugin.communication.transport;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintStream;
import java.util.Date;
import java.util.Scanner;
import java.util.logging.Logger;

import javax.xml.bind.Marshaller;

public class XmlFileChannel extends TransportLayer {

    private String xmlFileName = "";
    private File xmlFile = null;
    private String content = "";
    private Scanner scanner = null;
    /**
     * The count starts at 1 and is post-incremented on each send, so after n sends it holds n + 1,
     * and cleanup pre-decrements it to print n.
     */
    private int noOfTransmissions = 1;
    private Date startTime;
    private PrintStream out = System.out;
    private Logger logger = Logger.getLogger(this.getClass().getName());

    public XmlFileChannel(String xmlFileName) {
        super();
        this.xmlFileName = xmlFileName;
        startTime = new Date();
    }

    @Override
    protected void setup() throws Exception {
        xmlFile = new File(xmlFileName);
        if (!xmlFile.exists()) {
            throw new FileNotFoundException(xmlFileName);
        }
        this.scanner = new Scanner(xmlFile);
        // A chunk ends at a blank line written as CRLF CRLF or at the end of the file, so a file
        // that holds two messages separated by one blank line yields two chunks.
        this.scanner.useDelimiter("\\Z|\r\n\r\n"); //either at EOF or at an empty line

    }

    @Override
    protected void cleanup() {
        if (scanner != null) {
            scanner.close();
        }

        scanner = null;
        xmlFile = null;

        out.println("Total number of transmissions: " + (--noOfTransmissions));

        //get the difference of the two dates
        long diffMiliSec = (new Date()).getTime() - startTime.getTime();
        //get the difference convert from miliseconds to seconds then to minutes then to hours
        long diffSeconds = diffMiliSec / 1000 % 60;
        // For 3725000 ms, the seconds are 3725 % 60 = 5, the minutes 62 % 60 = 2, and the hours 1.
        long diffMinutes = diffMiliSec / (60 * 1000) % 60;
        long diffHours = diffMiliSec / (60 * 60 * 1000);
        out.println("Time in milli seconds: " + diffMiliSec + " milli seconds.");
        out.println("Time in seconds: " + diffSeconds + " seconds.");
        out.println("Time in minutes: " + diffMinutes + " minutes.");
        out.println("Time in hours: " + diffHours + " hours.");
    }

    @Override
    public void run() {
        try {
            while (true) {

                // pause for 10 seconds
                Thread.sleep(10000);

                // anything left in file? 
                if (!scanner.hasNext()) {
                    logger.warning("!!! EOF !!!");
                    messageReceived(new ChannelClosedException());
                    return;
                }

                content = scanner.next();

                messageReceived(content);

            }
        } catch (InterruptedException ex) {
            return;
        }
    }

    @Override
    public void SendMessage(Object msg, Marshaller messageSerializer) throws Exception {
        String xmlRepresentation = serialize(msg, messageSerializer);
        out.println(xmlRepresentation);
        out.println("Transmission count: " + this.noOfTransmissions++);
    }

}
