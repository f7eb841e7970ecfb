/*
 * Runs the compiler's desktop entry point, which owns one Swing window that switches between a
 * progress view and a console-style text view. Started with arguments, main asks FileManager
 * whether an update is needed and applies it. Otherwise it starts the HTTPS server from
 * ServerStarter and blocks forever so the process stays alive. Started without arguments, it
 * performs installation steps and relaunches itself through the platform launcher. The static text
 * area, progress bar and label are shared by both views and by the static Write, SetText and
 * progress methods.
 */
package com.valdetro.codecompiler;

import com.valdetro.Exceptions.NotImplementedOSException;
import com.valdetro.Exceptions.UnableToAddInRegistryException;
import com.valdetro.File.FileManager;
import com.valdetro.Logging.LogConfiguration;
import com.valdetro.Registry.RegistryManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;

import javax.naming.OperationNotSupportedException;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

public class Initiator extends JFrame {

    private static final long serialVersionUID = 1L;
    /**
     * These static components are created once and re-added each time a view is rebuilt, so
     * written text and progress survive a switch between views. They must be declared above
     * instance: static fields initialise in order, and the constructor already uses textArea
     * through displayCommandLineGUI.
     */
    private static JTextArea textArea = new JTextArea();
    private static JProgressBar _progress_Bar = new JProgressBar();
    private static JLabel _lblProcess=new JLabel("");


    /**
     * Built eagerly when the class loads, so the window is shown and minimised before main runs
     * its first statement, including before logging is configured.
     */
    private static Initiator instance = new Initiator();

    /**
     * Private so that the eager instance is the only window; getInitiator returns it.
     */
    private Initiator() {

        Image image = new ImageIcon(this.getClass().getResource("/Images/Opkey.png")).getImage();

        getContentPane().setBackground(Color.WHITE);
        setTitle("OpKey Coded FL Compiler");
        setBackground(Color.WHITE);
        setResizable(false);
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setBounds(100, 100, 1000, 400);
        setLocationRelativeTo(null);
        // The frame is shown here, then given its icon and console layout, and minimised at the
        // end, so the program starts as a console view in the taskbar.
        this.setVisible(true);
        this.setIconImage(image);
        displayCommandLineGUI();
        this.setState(ICONIFIED);
    }


    public static Initiator getInitiator() {
        return instance;
    }


    @SuppressWarnings("deprecation")
    public static void main(String[] args) throws Exception {

        LogConfiguration.configure();

        Initiator initiater = getInitiator();
        // Closing the window ends the whole JVM rather than only disposing the frame, which also
        // runs the shutdown hook that stops the server.
        initiater.addWindowListener(new WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent e) {
                LogConfiguration.getLogger().info("Closing CodedFL Compiler....");
                System.exit(0);
            }

        });

        try {
            /*=======START OF CODED FL COMPILER LAUNCHED WITH COMMAND LINE ARGUMENTS =============*/

            if (args.length != 0) {

                // Set before FileManager is created, so java.net connections opened afterwards use
                // the operating system proxy settings.
                System.setProperty("java.net.useSystemProxies", "true");
                ArgumentParser argParser = new ArgumentParser(args);
                int listenerPort = argParser.listenerPort;
                Enums.EnvironmentType environmentType = argParser.getEnvironment();
                FileManager fileManager = new FileManager(environmentType, argParser.url);

                // The label text is set before the view switch; because the label is static, the
                // rebuilt progress view shows it.
                SetText("Checking for Updates...");
                displayGUI(Enums.GUIType.ProgressBar);
                Initiator.getInitiator().setState(NORMAL);

                // An NA environment never triggers an update check. Otherwise FileManager fetches
                // a replacement jar, which is started with the same Java executable, and this
                // process exits so only the new one continues.
                if (environmentType != Enums.EnvironmentType.NA && fileManager.shouldUpdateCompilerJar()) {
                    SetText("Updating CodedFL Compiler...");
                    Initiator.UpdateProgressPercentage(0, null);

                    File updatedCompilerFile = fileManager.UpdateCompilerJar();

                    /* =============== LAUNCH FILE updatedCompilerFile ============= */
                    AutoLaunchUpdatedJar(updatedCompilerFile, argParser.javaPath);

                    System.exit(0);
                } //end if

                // No update was applied, so the window goes back to the console view and is
                // minimised again.
                displayGUI(Enums.GUIType.CommandLine);
                Initiator.getInitiator().setState(ICONIFIED);
                System.out.println("----------------------------------------------------------");
                System.out.println("                    CodeCompiler v6");
                System.out.println("Will listen on 0.0.0.0:" + listenerPort);
                System.out.println("----------------------------------------------------------");

                String javaPath = argParser.javaPath;
                LogConfiguration.getLogger().info("Java Path found :: " + javaPath);
                int javaVersion = argParser.javaVersion;
                LogConfiguration.getLogger().info("Java Version found :: " + javaVersion);

                // On non-Windows systems the JDK home is taken as two levels above the java
                // executable, e.g. /opt/jdk/bin/java gives /opt/jdk. It is stored as a JVM system
                // property, not an environment variable.
                if (Util.getOperatingSystemType() != Enums.OSType.Windows) {

                    String jdkHomeDirPath = new File(javaPath).getParentFile().getParentFile().getAbsolutePath();
                    System.out.println("JDK Home Dir :: " + jdkHomeDirPath);
                    System.setProperty("JAVA_HOME", jdkHomeDirPath);

                }

                // ServerStarter builds the HTTPS server in its constructor, so keystore problems
                // surface here and go to handleException.
                ServerStarter starter = new ServerStarter(listenerPort);
                starter.startServer();

                LogConfiguration.getLogger().info("Adding Shutdown Hook");
                // The hook runs on a normal JVM exit, including the window-closing listener's
                // System.exit, and stops the server.
                Runtime.getRuntime().addShutdownHook(new Thread(
                        new Runnable() {
                            @Override
                            public void run() {
                                LogConfiguration.getLogger().info("Stopping Server...");
                                starter.stopServer();
                            }
                        })
                );// end of addShutdownHook

                // Keep the process alive while the server runs
                synchronized (starter) {
                    // Blocks the main thread on console input forever; without this loop, control
                    // would fall through into the installation code below.
                    while (true) {
                        System.in.read();
                    }
                }
            }

            /* =======END OF CODED FL COMPILER LAUNCHED WITH COMMAND LINE ARGUMENTS =============*/


            /* =======START OF CODED FL COMPILER LAUNCHED WITHOUT ARGUMENTS (INSTALLATION) ============== */


            FileManager fileManager = new FileManager(Enums.EnvironmentType.NA, null);

            // The no-argument path is treated as installation. The steps run in order, and any
            // exception skips the rest via the catch below.
            LogConfiguration.getLogger().info("Copy CodedFLCompiler Utility on installation directory....");
            fileManager.CopyCodedFLCompilerUtilityInInstalltionDir();

            LogConfiguration.getLogger().info("Extracting Version File....");
            fileManager.ExtractCodedFLCompilerUtilityVersionFile();


            if (Util.getOperatingSystemType() == Enums.OSType.Windows) {
                LogConfiguration.getLogger().info("Extracting CodedFl Cmpiler Launcher File....");
                fileManager.ExtractCodedFLCompilerLauncher();
                try {

                    LogConfiguration.getLogger().info("Creating Registry Settings....");
                    RegistryManager registryManager = new RegistryManager();
                    registryManager.createCodedFLCompilerRegistrySettings();


                } catch (UnableToAddInRegistryException ex) {
                    // A registry failure is not fatal: the message is logged, and a three-second
                    // pause comes before the restart.
                    LogConfiguration.getLogger().info(ex.getMessage() + " Continuing....");

                    Thread.sleep(3000);
                }

            } else {
                fileManager.ExtractMACCodedFLCompilerLauncherApp();

            }

            LogConfiguration.getLogger().info("Restarting....");


            // Restarts through the installed launcher with one argument, a fixed prefix followed
            // by the base64 form of a fixed string; this process then exits.
            startCodedFLCompilerUtilty("OpkeyCodedFLCompiler:" + Util.base64Encode("NA@#@6789@#@http://localhost"));

            System.exit(0);


        } //end try


        catch (Exception e) {
            // Any failure on either path ends here. main then returns, but the window stays open
            // until the user closes it, which exits through the listener above.
            handleException(initiater, e);
        }

    } //end main


    /**
     * Builds the console view: the content pane holds a white panel, which holds a scroll pane
     * wrapping the shared read-only text area, at a fixed preferred size of 974 by 349. Called by
     * the constructor and by displayGUI after the pane has been cleared.
     */
    private void displayCommandLineGUI() {

        JPanel mainCointainerPanel = new JPanel();
        mainCointainerPanel.setBackground(Color.white);
        GroupLayout groupLayout = new GroupLayout(getContentPane());
        groupLayout.setHorizontalGroup(
                groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)

                        .addComponent(mainCointainerPanel, GroupLayout.DEFAULT_SIZE, 794, Short.MAX_VALUE)
        );
        groupLayout.setVerticalGroup(
                groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)

                        .addComponent(mainCointainerPanel, GroupLayout.DEFAULT_SIZE, 321, Short.MAX_VALUE)
        );


        JScrollPane scrollPane = new JScrollPane();
        textArea.setFont(new Font("Courier New", Font.PLAIN, 14));
        textArea.setEditable(false);

        scrollPane.setViewportView(textArea);
        GroupLayout gl_mainCointainerPanel = new GroupLayout(mainCointainerPanel);
        gl_mainCointainerPanel.setHorizontalGroup(
                gl_mainCointainerPanel.createParallelGroup(GroupLayout.Alignment.LEADING)

                        .addGroup(gl_mainCointainerPanel.createSequentialGroup()
                                .addGap(10)
                                .addComponent(scrollPane, GroupLayout.PREFERRED_SIZE, 974, GroupLayout.PREFERRED_SIZE))
        );
        gl_mainCointainerPanel.setVerticalGroup(
                gl_mainCointainerPanel.createParallelGroup(GroupLayout.Alignment.LEADING)

                        .addGroup(gl_mainCointainerPanel.createSequentialGroup()
                                .addGap(11)
                                .addComponent(scrollPane, GroupLayout.PREFERRED_SIZE, 349, GroupLayout.PREFERRED_SIZE))
        );

        mainCointainerPanel.setLayout(gl_mainCointainerPanel);
        getContentPane().setLayout(groupLayout);

    }


    /**
     * Appends text on the event dispatch thread, so callers on other threads can write output.
     * Moving the caret to the end keeps the newest text in view. The value is appended as given,
     * so callers supply their own line breaks.
     */
    public static void Write(final String value) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                textArea.append(value);
                textArea.setCaretPosition(textArea.getDocument().getLength());
            }
        });

    }


    /**
     * Starts the relaunch process without waiting for it or reading its output. On Windows the
     * extracted launcher runs with args from its own directory. Elsewhere, osascript runs the
     * main.scpt inside the launcher .app bundle under the installation directory, from the
     * script's folder.
     */
    private static void startCodedFLCompilerUtilty(String args) throws IOException,
            NotImplementedOSException {

        ProcessBuilder pb;
        if (Util.getOperatingSystemType() == Enums.OSType.Windows) {
            String codedFLCompilerLauncherFilePath = FileManager.getCodedFLCompilerLauncherFile().getAbsolutePath();

            pb = new ProcessBuilder(codedFLCompilerLauncherFilePath, args);
            pb.directory(FileManager.getCodedFLCompilerLauncherFile().getParentFile());
        } else {
            String scriptFilePath = FileManager.getInstallationLocalDirectory().getAbsolutePath()
                    + File.separator + "CodelFLCompilerURLProtocol"
                    + File.separator + "OpkeyCodedFLCompilerLauncher.app"
                    + File.separator + "Contents"
                    + File.separator + "Resources"
                    + File.separator + "Scripts"
                    + File.separator + "main.scpt";
            System.out.println("ScriptFilePath :: " + scriptFilePath);
            System.out.println("Args :: " + args);
            String commands[] = {"osascript", scriptFilePath, args};
            System.out.println("Commands :: " + commands);
            pb = new ProcessBuilder(commands);
            pb.directory(new File(scriptFilePath).getParentFile());
        }


        pb.start();
    }


    /**
     * Prints the exception to the console, then restores the minimised window so the modal dialog
     * with the full stack trace is visible.
     */
    private static void handleException(Initiator entryPoint, Exception ex) {
        entryPoint.setState(NORMAL);

        System.out.println("Exception Occured :: " + ex.toString());
        ex.printStackTrace();

        String sStackTrace = Util.getStackTrace(ex);
        JOptionPane.showMessageDialog(instance, "Error Occured : " + sStackTrace);
    }


    /**
     * Queued on the event dispatch thread. The bar's model keeps the value within the 0 to 100
     * range set in displayProgressStatusGUI. A null toolTipText removes the tooltip.
     */
    public static void UpdateProgressPercentage(final int progressValue, final String toolTipText) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                _progress_Bar.setValue(progressValue);
                _progress_Bar.setToolTipText(toolTipText);
            }
        });
    }


    /**
     * Multiplies before dividing to keep integer precision, e.g. 512 of 2048 gives 51200 / 2048 =
     * 25 and a tooltip ending in "25%". A totalValue of 0 makes the long division throw
     * ArithmeticException.
     */
    public static void CalculateAndUpdateDownloadingPercentage(long completedPercentageValue, long totalValue, String toolTipText) {
        int completedPercentage = (int) ((completedPercentageValue * 100) / totalValue);
        UpdateProgressPercentage(completedPercentage, toolTipText + " " + String.valueOf(completedPercentage) + "%");
    }

    /**
     * Builds the progress view: an animated image on top and, below it, a panel with the shared
     * status label, the progress bar and a Cancel button. Called through displayGUI, which clears
     * the content pane first.
     */
    public void displayProgressStatusGUI() {
        JPanel progressPanel = new JPanel();
        progressPanel.setBackground(Color.WHITE);

        JLabel imgLbl = new JLabel("");
        imgLbl.setIcon(new ImageIcon(this.getClass().getResource("/Images/BGCodedFlImg.gif")));


        GroupLayout groupLayout = new GroupLayout(getContentPane());
        groupLayout.setHorizontalGroup(
                groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, groupLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(imgLbl, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 977, Short.MAX_VALUE)
                                        .addComponent(progressPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 974, Short.MAX_VALUE))
                                .addContainerGap())
        );
        groupLayout.setVerticalGroup(
                groupLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addGroup(groupLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(imgLbl, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(progressPanel, GroupLayout.PREFERRED_SIZE, 83, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap())
        );

        // Configured every time the view is rebuilt; the 0 to 100 range matches the percentages
        // from CalculateAndUpdateDownloadingPercentage.
        _progress_Bar.setLayout(new BorderLayout(15, 15));
        _progress_Bar.setForeground(new Color(0, 176, 80));
        _progress_Bar.setMinimum(0);
        _progress_Bar.setMaximum(100);
        _progress_Bar.setStringPainted(true);

        _lblProcess.setFont(new Font("Tahoma", Font.BOLD, 15));

        JButton btnCancel = new JButton("Cancel");
        btnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Cancel exits the process immediately, even in the middle of an update.
                System.exit(0);
            }
        });
        GroupLayout gl_progressPanel = new GroupLayout(progressPanel);
        gl_progressPanel.setHorizontalGroup(
                gl_progressPanel.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addGroup(gl_progressPanel.createSequentialGroup()
                                .addGap(21)
                                .addGroup(gl_progressPanel.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(GroupLayout.Alignment.TRAILING, gl_progressPanel.createSequentialGroup()
                                                .addComponent(_lblProcess, GroupLayout.DEFAULT_SIZE, 943, Short.MAX_VALUE)
                                                .addContainerGap())
                                        .addGroup(GroupLayout.Alignment.TRAILING, gl_progressPanel.createSequentialGroup()
                                                .addComponent(_progress_Bar, GroupLayout.DEFAULT_SIZE, 859, Short.MAX_VALUE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(btnCancel)
                                                .addGap(19))))
        );

        gl_progressPanel.setVerticalGroup(
                gl_progressPanel.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(gl_progressPanel.createSequentialGroup()
                                .addGap(5)
                                .addComponent(_lblProcess)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(gl_progressPanel.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(_progress_Bar, GroupLayout.DEFAULT_SIZE, 23, Short.MAX_VALUE)
                                        .addComponent(btnCancel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addGap(30))
        );
        progressPanel.setLayout(gl_progressPanel);
        getContentPane().setLayout(groupLayout);
    }


    /**
     * Unlike Write and UpdateProgressPercentage, this sets the label directly on the calling
     * thread.
     */
    public static void SetText(String text) {
        _lblProcess.setText(text);
    }


    /**
     * Swaps the window content: all components are removed, the requested view is rebuilt, and
     * revalidate and repaint make the change appear. Any other type, including null, throws
     * OperationNotSupportedException after the pane has already been cleared.
     */
    public static void displayGUI(Enums.GUIType type) throws OperationNotSupportedException {
        Initiator.getInitiator().getContentPane().removeAll();
        if (type == Enums.GUIType.CommandLine) {
            System.out.println("Switching to Comman Line GUI");

            Initiator.getInitiator().displayCommandLineGUI();
        } else if (type == Enums.GUIType.ProgressBar) {
            System.out.println("Switching to Progress Bar GUI");
            Initiator.getInitiator().displayProgressStatusGUI();
        } else {
            throw new OperationNotSupportedException();
        }
        Initiator.getInitiator().revalidate();
        Initiator.getInitiator().repaint();

    }


    /**
     * Starts the given jar with the supplied Java executable from the jar's own directory and
     * returns at once; main exits right after this.
     */
    private static void AutoLaunchUpdatedJar(File file, String javaPath)
            throws NotImplementedOSException, IOException {
        ProcessBuilder pb = new ProcessBuilder(javaPath, "-jar", file.getAbsolutePath());
        pb.directory(new File(file.getAbsolutePath()).getParentFile());
        pb.start();
    }


}
