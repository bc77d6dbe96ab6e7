/*
 * Swing panel that picks a signal source, either a device listed by the hub or a file the hub
 * opens, and then drives collection through hub control messages. Device lists and file
 * connections are requests sent through DeviceSettingsTopComponent's communicator, and the answers
 * come back through getDevicesCallback and connectFileCallback. Pressing choose makes the
 * selection the active device, passes it to the parent and broadcasts it to all modules. The
 * start, pause and spectrum buttons then toggle raw, quality and spectrum streams. Each step moves
 * stateOfDevice through OFFLINE, WAITING and READY, reports it with outputDeviceStateChanged, and
 * returns it from readyCheck.
 */
package deviceSettings;

import data.Device;
import data.DeviceInfo;
import data.OutputDeviceState;
import data.OutputDeviceStateDTO;

import guiElements.Constants;

import interfaces.IDeviceChange;
import interfaces.IDeviceListing;
import interfaces.IDeviceSettingsModule;
import interfaces.IHub;
import interfaces.IInputDevice;
import interfaces.IOutputDeviceStateChange;

import java.awt.GridBagConstraints;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.openide.util.NbBundle;

import protocol.Message;
import protocol.MessageType;

/**
 * Panel for selecting the input device and controlling its data streams, also answering the hub as
 * the input device's state reporter.
 */
public class DeviceP extends JPanel implements IDeviceSettingsModule, IDeviceListing, IInputDevice{
    
    /**
     * Latest list from getDevicesCallback; the combo box is rebuilt from it on every callback.
     */
    private Device[] deviceList;
    /**
     * Device made from a connected file, set only by connectFileCallback; choose uses it when the
     * file radio button is selected.
     */
    private Device fileDevice;
    /**
     * Stays null until chooseDeviceBT is pressed, and is null again after stop. The start buttons
     * are enabled from it when the radio buttons change.
     */
    private Device activeDevice;
    /**
     * Owner panel; told of each newly chosen device before the change is broadcast to the other
     * modules.
     */
    private MainP parent;
    /**
     * Header view of the connected file; kept so the next connectFileCallback can remove it before
     * adding its replacement.
     */
    private FileHeaderP fileHeaderP;
    /**
     * True between pressing start and stop; decides whether the start button starts or stops
     * collection and whether spectrum may be enabled.
     */
    private boolean isDataSending = false;
    /**
     * Tracked so stopping raw collection also sends stopCollectingSpectrum when spectrum is still
     * running.
     */
    private boolean isSpectrumDataSending = false;
    /**
     * Pause toggle; cleared on stop so the next run starts unpaused.
     */
    private boolean isSendingPaused = false;
    /**
     * Reported state: OFFLINE until a device is chosen, WAITING after choose or pause, READY while
     * collecting unpaused, and OFFLINE again after stop.
     */
    private OutputDeviceState stateOfDevice = OutputDeviceState.OFFLINE;

    
    public DeviceP(MainP parent) {
        super();
        this.parent = parent;
        // Components must exist before any callback or handler touches them.
        initComponents();
    }
    
    /**
     * Asks the hub for its device list and names IDeviceListing, which this panel implements, as
     * the receiver of the reply; nothing is filled here, the list arrives later in
     * getDevicesCallback.
     */
    public final void getDevices(){
        Message message = new Message(IHub.class.getName(), IHub.Method.getDevices.name(),
                IDeviceListing.class.getName(), 
                new Object[] {});
        DeviceSettingsTopComponent.getCommunicator().send(message);
    }
    
    /**
     * Replaces the combo box contents with the given devices; devices must not be null, and an
     * empty array leaves the box empty so choose has no device to pick.
     */
    public void getDevicesCallback(Device[] devices) {
        this.deviceList = devices;
        // Clearing first keeps repeated callbacks from stacking duplicate entries.
        devicesCB.removeAllItems();
        for(Device device: deviceList) {
            devicesCB.addItem(device);
        }
    }
    
    //Interface IInputDevice
    @Override
    public OutputDeviceStateDTO readyCheck() {
        // Answers a state query with the current state without sending anything.
        return new OutputDeviceStateDTO(IInputDevice.class.getSimpleName(), stateOfDevice);
    }
    
    /**
     * Pushes the current state to every IOutputDeviceStateChange listener; callers change
     * stateOfDevice first, so the message carries the new value.
     */
    private void notifyInputDeviceStateChange() {
        OutputDeviceStateDTO result = new OutputDeviceStateDTO(IInputDevice.class.getSimpleName(), stateOfDevice);
        Message message = new Message(IOutputDeviceStateChange.class.getName(), MessageType.CONTROL,
                IOutputDeviceStateChange.Method.outputDeviceStateChanged.name(), new Object[] {result});
        DeviceSettingsTopComponent.getCommunicator().send(message);
    }

    private void initComponents() {

        // Grouping both radio buttons makes them exclusive, so selecting fileRB deselects deviceRB
        // and fires the item listener on deviceRB alone.
        deviceOrFile = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        deviceRB = new javax.swing.JRadioButton();
        devicesCB = new javax.swing.JComboBox<>();
        jSeparator2 = new javax.swing.JSeparator();
        jPanel2 = new javax.swing.JPanel();
        fileRB = new javax.swing.JRadioButton();
        filePathTF = new javax.swing.JTextField();
        fileDeviceTF = new javax.swing.JTextField();
        jPanel3 = new javax.swing.JPanel();
        getFilePathBT = new javax.swing.JButton();
        connectFileBT = new javax.swing.JButton();
        fileDeviceLB = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();
        jPanel4 = new javax.swing.JPanel();
        chooseDeviceBT = new javax.swing.JButton();
        startSignalBT = new javax.swing.JButton();
        pauseBT = new javax.swing.JButton();
        startSpectrumSignalBT = new javax.swing.JButton();

        setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(DeviceP.class, "DeviceP.border.title"))); // NOI18N
        setLayout(new java.awt.GridBagLayout());

        jPanel1.setLayout(new java.awt.GridBagLayout());

        deviceOrFile.add(deviceRB);
        deviceRB.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(deviceRB, org.openide.util.NbBundle.getMessage(DeviceP.class, "DeviceP.deviceRB.text")); // NOI18N
        // Only deviceRB has a listener; because of the group it sees both directions of the switch
        // and covers fileRB as well.
        deviceRB.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                deviceRBItemStateChanged(evt);
            }
        });
        jPanel1.add(deviceRB, new java.awt.GridBagConstraints());

        devicesCB.setPreferredSize(new java.awt.Dimension(37, 27));
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        jPanel1.add(devicesCB, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        // Main panel rows: device row at gridy 0, jSeparator1 at 1, file row at 2, jSeparator2 at
        // 4 and buttons at 5; row 3 stays free for the FileHeaderP added by connectFileCallback.
        add(jPanel1, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        add(jSeparator2, gridBagConstraints);

        jPanel2.setLayout(new java.awt.GridBagLayout());

        deviceOrFile.add(fileRB);
        org.openide.awt.Mnemonics.setLocalizedText(fileRB, org.openide.util.NbBundle.getMessage(DeviceP.class, "DeviceP.fileRB.text")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        jPanel2.add(fileRB, gridBagConstraints);

        // Keeps connectFileBT enabled only while the path field holds text, so an empty path can
        // never be sent to connectFile.
        filePathTF.getDocument().addDocumentListener(new javax.swing.event.DocumentListener() {
            @Override
            public void changedUpdate(DocumentEvent e) {
                checkContent();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                checkContent();
            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                checkContent();
            }

            public void checkContent() {
                // Example: clearing the field to "" makes compareTo return 0 and disables connect;
                // typing one character enables it.
                if(filePathTF.getText().compareTo("") != 0){
                    connectFileBT.setEnabled(true);
                } else {
                    connectFileBT.setEnabled(false);
                }
            }
        });
        // Setting the text fires the listener above, which may enable connect; the
        // setEnabled(false) below runs later and resets it, so connect starts disabled.
        filePathTF.setText(org.openide.util.NbBundle.getMessage(DeviceP.class, "DeviceP.filePathTF.text")); // NOI18N
        // Device mode is selected at start, so the file controls begin disabled and
        // deviceRBItemStateChanged enables them.
        filePathTF.setEnabled(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        jPanel2.add(filePathTF, gridBagConstraints);

        // Read-only display of the device reported by connectFileCallback.
        fileDeviceTF.setEditable(false);
        fileDeviceTF.setText(org.openide.util.NbBundle.getMessage(DeviceP.class, "DeviceP.fileDeviceTF.text")); // NOI18N
        fileDeviceTF.setMaximumSize(new java.awt.Dimension(71, 26));
        fileDeviceTF.setPreferredSize(new java.awt.Dimension(71, 25));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        jPanel2.add(fileDeviceTF, gridBagConstraints);

        org.openide.awt.Mnemonics.setLocalizedText(getFilePathBT, org.openide.util.NbBundle.getMessage(DeviceP.class, "DeviceP.getFilePathBT.text")); // NOI18N
        // Stays disabled until the file radio button is selected.
        getFilePathBT.setEnabled(false);
        getFilePathBT.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                getFilePathBTActionPerformed(evt);
            }
        });
        jPanel3.add(getFilePathBT);

        org.openide.awt.Mnemonics.setLocalizedText(connectFileBT, org.openide.util.NbBundle.getMessage(DeviceP.class, "DeviceP.connectFileBT.text")); // NOI18N
        connectFileBT.setEnabled(false);
        connectFileBT.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                connectFileBTActionPerformed(evt);
            }
        });
        jPanel3.add(connectFileBT);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        jPanel2.add(jPanel3, gridBagConstraints);

        org.openide.awt.Mnemonics.setLocalizedText(fileDeviceLB, org.openide.util.NbBundle.getMessage(DeviceP.class, "DeviceP.fileDeviceLB.text")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        jPanel2.add(fileDeviceLB, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        add(jPanel2, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        add(jSeparator1, gridBagConstraints);

        jPanel4.setLayout(new java.awt.GridBagLayout());

        org.openide.awt.Mnemonics.setLocalizedText(chooseDeviceBT, org.openide.util.NbBundle.getMessage(DeviceP.class, "DeviceP.chooseDeviceBT.text")); // NOI18N
        chooseDeviceBT.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chooseDeviceBTActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel4.add(chooseDeviceBT, gridBagConstraints);

        org.openide.awt.Mnemonics.setLocalizedText(startSignalBT, org.openide.util.NbBundle.getMessage(DeviceP.class, "DeviceP.startSignalBT.text")); // NOI18N
        // Start, pause and spectrum all begin disabled; choose enables start, and start enables
        // pause and spectrum.
        startSignalBT.setEnabled(false);
        startSignalBT.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                startSignalBTActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel4.add(startSignalBT, gridBagConstraints);

        org.openide.awt.Mnemonics.setLocalizedText(pauseBT, org.openide.util.NbBundle.getMessage(DeviceP.class, "DeviceP.pauseBT.text")); // NOI18N
        pauseBT.setEnabled(false);
        pauseBT.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pauseBTActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        // Extra width for the pause button, which sits alone across both columns of row 2.
        gridBagConstraints.ipadx = 30;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel4.add(pauseBT, gridBagConstraints);

        org.openide.awt.Mnemonics.setLocalizedText(startSpectrumSignalBT, org.openide.util.NbBundle.getMessage(DeviceP.class, "DeviceP.startSpectrumSignalBT.text")); // NOI18N
        startSpectrumSignalBT.setEnabled(false);
        startSpectrumSignalBT.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                startSpectrumSignalBTActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.weightx = 1.0;
        jPanel4.add(startSpectrumSignalBT, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        add(jPanel4, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Switches which source controls are usable and then recomputes the start buttons, so changing
     * mode can neither lose nor invent a chosen device.
     */
    private void deviceRBItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_deviceRBItemStateChanged
        if(deviceRB.isSelected()){
            devicesCB.setEnabled(true);
            filePathTF.setEnabled(false);
            getFilePathBT.setEnabled(false);
            connectFileBT.setEnabled(false);
            chooseDeviceBT.setEnabled(true);
        } else {
            devicesCB.setEnabled(false);
            filePathTF.setEnabled(true);
            getFilePathBT.setEnabled(true);
            // Connect is enabled only if a path is already typed; otherwise the document listener
            // enables it once text appears.
            if(filePathTF.getText().compareTo("") != 0){
                connectFileBT.setEnabled(true);
            }
            // With no file device yet there is nothing to choose in file mode; if one exists,
            // choose keeps its current state.
            if(fileDevice == null){
                chooseDeviceBT.setEnabled(false);
            }
        }
        // The start buttons follow whether a device has been chosen, independent of the selected
        // mode; spectrum only while raw collection runs.
        if(activeDevice == null){
            startSignalBT.setEnabled(false);
            startSpectrumSignalBT.setEnabled(false);
        } else {
            startSignalBT.setEnabled(true);
            // Spectrum needs running raw collection, so it stays disabled until start has been
            // pressed even with a device chosen.
            startSpectrumSignalBT.setEnabled(isDataSending);
        }
    }//GEN-LAST:event_deviceRBItemStateChanged

    /**
     * Opens a file dialog and writes the chosen absolute path into filePathTF, which in turn
     * enables connect through the document listener.
     */
    private void getFilePathBTActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_getFilePathBTActionPerformed
        JFileChooser fileFCH = new JFileChooser();
        // Starts browsing in the folder of the path already typed, but only when that folder
        // exists; otherwise the dialog's default folder is used.
        if(filePathTF.getText().compareTo("") != 0){
            File file = new File(filePathTF.getText());
            File dir = file.getParentFile();
            if(dir != null && dir.exists()){
                fileFCH.setCurrentDirectory(dir);
            }
        }
        fileFCH.setFileSelectionMode(JFileChooser.FILES_ONLY);
        // Removes the first choosable filter, by default the accept-all filter, so only the four
        // extension filters below are offered.
        fileFCH.removeChoosableFileFilter(fileFCH.getChoosableFileFilters()[0]);
        fileFCH.addChoosableFileFilter(new FileNameExtensionFilter("EDF File", "edf"));
        fileFCH.addChoosableFileFilter(new FileNameExtensionFilter("REC File", "rec"));
        fileFCH.addChoosableFileFilter(new FileNameExtensionFilter("Text file", "txt"));
        fileFCH.addChoosableFileFilter(new FileNameExtensionFilter("Data file", "dat"));
        
        int returnVal = fileFCH.showOpenDialog(null);
        // Cancel or error leaves the path field unchanged.
        if(returnVal == JFileChooser.APPROVE_OPTION) {
            File file = fileFCH.getSelectedFile();
            filePathTF.setText(file.getAbsolutePath());
        }
    }//GEN-LAST:event_getFilePathBTActionPerformed

    /**
     * The request is asynchronous; choose is enabled at once rather than after connectFileCallback
     * has set fileDevice.
     */
    private void connectFileBTActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_connectFileBTActionPerformed
        connectFile(filePathTF.getText());
        chooseDeviceBT.setEnabled(true);
        // A new file makes any earlier choice stale, so starting requires pressing choose again.
        startSignalBT.setEnabled(false);
        startSpectrumSignalBT.setEnabled(false);
    }//GEN-LAST:event_connectFileBTActionPerformed

    /**
     * Makes the selected source the active device, hands it to the parent and broadcasts it to all
     * modules, then reports WAITING.
     */
    private void chooseDeviceBTActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_chooseDeviceBTActionPerformed
        if(deviceRB.isSelected()){
            // With no item selected the index is -1 and the default combo model returns null for
            // it.
            activeDevice = devicesCB.getItemAt(devicesCB.getSelectedIndex());
        } else {
            activeDevice = fileDevice;
        }
        parent.setActiveDevice(activeDevice);
        // Start is enabled here while spectrum and pause wait until collection runs.
        startSignalBT.setEnabled(true);
        //Send changed data in all modules
        Message message = new Message(IDeviceChange.class.getName(), MessageType.CONTROL,
                IDeviceChange.Method.setDeviceData.name(), new Object[] {activeDevice});
        DeviceSettingsTopComponent.getCommunicator().send(message);
        stateOfDevice = OutputDeviceState.WAITING;
        notifyInputDeviceStateChange();
    }//GEN-LAST:event_chooseDeviceBTActionPerformed

    /**
     * Toggles collection: the first press starts raw and quality streams, the next stops them and
     * resets the panel to its no-device state.
     */
    private void startSignalBTActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_startSignalBTActionPerformed
        Message messageRaw;
        Message messageQuality;
        // Both branches only build the raw and quality messages; they are sent together after the
        // branch so start and stop follow the same order.
        if(!isDataSending){
            messageRaw = new Message(IHub.class.getName(), MessageType.CONTROL, IHub.Method.startCollectingRaw.name(),
                                                                               new Object[] {});
            messageQuality = new Message(IHub.class.getName(), MessageType.CONTROL, IHub.Method.startCollectingQuality.name(),
                                                                               new Object[] {});
            isDataSending = true;
            ((JButton)evt.getSource()).setText(NbBundle.getMessage(DeviceP.class, "DeviceP.stopSignalBT.text"));
            chooseDeviceBT.setEnabled(false);
            connectFileBT.setEnabled(false);
            startSpectrumSignalBT.setEnabled(true);
            pauseBT.setEnabled(true);
            // READY is reported only after the start messages are sent, through the notify call at
            // the end.
            stateOfDevice = OutputDeviceState.READY;
        } else {
            messageRaw = new Message(IHub.class.getName(), MessageType.CONTROL, IHub.Method.stopCollectingRaw.name(),
                                                                               new Object[] {});
            messageQuality = new Message(IHub.class.getName(), MessageType.CONTROL, IHub.Method.stopCollectingQuality.name(),
                                                                               new Object[] {});
            isDataSending = false;
            ((JButton)evt.getSource()).setText(NbBundle.getMessage(DeviceP.class, "DeviceP.startSignalBT.text"));
            // After stop a new device may be chosen and a file reconnected.
            chooseDeviceBT.setEnabled(true);
            connectFileBT.setEnabled(true);
            startSpectrumSignalBT.setEnabled(false);
            startSpectrumSignalBT.setText(NbBundle.getMessage(DeviceP.class, "DeviceP.startSpectrumSignalBT.text"));
            // Spectrum depends on raw collection, so a running spectrum stream is stopped before
            // raw and quality stop.
            if(isSpectrumDataSending){
                Message messageSpectrum = new Message(IHub.class.getName(), MessageType.CONTROL,
                                                                              IHub.Method.stopCollectingSpectrum.name(), new Object[] {});
                DeviceSettingsTopComponent.getCommunicator().send(messageSpectrum);
                isSpectrumDataSending = false;
            }
            pauseBT.setEnabled(false);
            isSendingPaused = false;
            pauseBT.setText(NbBundle.getMessage(DeviceP.class, "DeviceP.pauseBT.text"));
            ((JButton)evt.getSource()).setEnabled(false);
            activeDevice = null;
            //Send changed data in all modules
            Message message = new Message(IDeviceChange.class.getName(), MessageType.CONTROL,
                    IDeviceChange.Method.setDeviceData.name(), new Object[] {null});
            DeviceSettingsTopComponent.getCommunicator().send(message);
            stateOfDevice = OutputDeviceState.OFFLINE;
        }
        // On stop these go out after the spectrum stop and the null device broadcast, so the
        // modules drop the device before the hub stops raw and quality.
        DeviceSettingsTopComponent.getCommunicator().send(messageRaw);
        DeviceSettingsTopComponent.getCommunicator().send(messageQuality);
        notifyInputDeviceStateChange();
    }//GEN-LAST:event_startSignalBTActionPerformed

    /**
     * Toggles the hub's pause with a boolean argument, true to pause and false to resume, and
     * reports WAITING while paused and READY when resumed.
     */
    private void pauseBTActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pauseBTActionPerformed
        Message message;
        if(!isSendingPaused){
            message = new Message(IHub.class.getName(), MessageType.CONTROL, IHub.Method.pauseCollecting.name(),
                                                                             new Object[] {true});
            isSendingPaused = true;
            ((JButton)evt.getSource()).setText(NbBundle.getMessage(DeviceP.class, "DeviceP.unpauseBT.text"));
            stateOfDevice = OutputDeviceState.WAITING;
        } else {
            message = new Message(IHub.class.getName(), MessageType.CONTROL, IHub.Method.pauseCollecting.name(),
                                                                             new Object[] {false});
            isSendingPaused = false;
            ((JButton)evt.getSource()).setText(NbBundle.getMessage(DeviceP.class, "DeviceP.pauseBT.text"));
            stateOfDevice = OutputDeviceState.READY;
        }
        DeviceSettingsTopComponent.getCommunicator().send(message);
        notifyInputDeviceStateChange();
    }//GEN-LAST:event_pauseBTActionPerformed

    /**
     * Toggles the spectrum stream on its own; the raw and quality streams and the reported state
     * are not changed.
     */
    private void startSpectrumSignalBTActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_startSpectrumSignalBTActionPerformed
        Message messageSpectrum;
        if(!isSpectrumDataSending){
            messageSpectrum = new Message(IHub.class.getName(), MessageType.CONTROL,
                                                                IHub.Method.startCollectingSpectrum.name(),
                                                                new Object[] {});
            isSpectrumDataSending = true;
            ((JButton)evt.getSource()).setText(NbBundle.getMessage(DeviceP.class, "DeviceP.stopSpectrumSignalBT.text"));
        } else {
            messageSpectrum = new Message(IHub.class.getName(), MessageType.CONTROL,
                                                                IHub.Method.stopCollectingSpectrum.name(),
                                                                new Object[] {});
            isSpectrumDataSending = false;
            ((JButton)evt.getSource()).setText(NbBundle.getMessage(DeviceP.class, "DeviceP.startSpectrumSignalBT.text"));
        }
        // Sent for both start and stop, since each branch only builds its message.
        DeviceSettingsTopComponent.getCommunicator().send(messageSpectrum);
    }//GEN-LAST:event_startSpectrumSignalBTActionPerformed
    
    
    /**
     * Asks the hub to open the named file and names IDeviceSettingsModule as the receiver of the
     * answer, which arrives in connectFileCallback.
     */
    public void connectFile(String filename) {
        Message message = new Message(IHub.class.getName(), IHub.Method.connectFile.name(),
                                                            IDeviceSettingsModule.class.getName(),
                                                            new Object[] {filename});
        DeviceSettingsTopComponent.getCommunicator().send(message);
    }
    
    /**
     * Handles the hub's answer to connectFile: stores the file device, shows it and replaces the
     * header view; deviceInfo must not be null.
     */
    public void connectFileCallback(DeviceInfo deviceInfo) {
        fileDevice = deviceInfo.getDevice();
        fileDeviceTF.setText(deviceInfo.getDevice().toString());
        if (fileHeaderP!= null) {
            // Without removing the old header, each connect would stack another panel in row 3.
            remove(fileHeaderP);
        }
        fileHeaderP = new FileHeaderP(deviceInfo.getDeviceInformation());
        // gridx 0, gridy 3, one cell wide and high, weightx 1, weighty 0, centered, no fill,
        // default insets, no padding; row 3 lies between the file row and jSeparator2.
        GridBagConstraints gbc = new GridBagConstraints(0, 3, 1, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, Constants.DEFAULT_INSETS, 0, 0);
        add(fileHeaderP, gbc);
        // The panel is already laid out, so adding a component needs revalidate and repaint to
        // show it.
        revalidate();
        repaint();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton chooseDeviceBT;
    private javax.swing.JButton connectFileBT;
    private javax.swing.ButtonGroup deviceOrFile;
    private javax.swing.JRadioButton deviceRB;
    /**
     * Filled only by getDevicesCallback; choose reads its selected item in device mode.
     */
    private javax.swing.JComboBox<Device> devicesCB;
    private javax.swing.JLabel fileDeviceLB;
    private javax.swing.JTextField fileDeviceTF;
    private javax.swing.JTextField filePathTF;
    private javax.swing.JRadioButton fileRB;
    private javax.swing.JButton getFilePathBT;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JButton pauseBT;
    private javax.swing.JButton startSignalBT;
    private javax.swing.JButton startSpectrumSignalBT;
    // End of variables declaration//GEN-END:variables
}
