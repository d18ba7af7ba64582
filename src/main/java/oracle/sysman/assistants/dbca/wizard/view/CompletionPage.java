/*
 * Builds and fills the final page of the database creation wizard, which reports where logs were
 * written and the identifiers of the new database. onCreate lays out every component once,
 * choosing between a detailed database-creation layout and a short layout for other operations.
 * initializePage then hands a task to the flow worker that connects as SYSDBA, may remove firewall
 * ACL entries, reads the server parameter file name and writes it into a label. That label is
 * created in onCreate under the same condition the task checks, so onCreate must run first.
 * onSetActive reveals pre-placed hidden labels for script or template generation, and the
 * change-password button opens a dialog from a background thread through run.
 */
package oracle.sysman.assistants.dbca.wizard.view;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.concurrent.Callable;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.textWrapper.WordWrapper;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.FlowWorker;
import oracle.install.commons.flow.annotation.ViewDef;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.dbca.backend.BackendResource;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.dbca.wizard.UIHost;
import oracle.sysman.assistants.dbca.wizard.UIResource;
import oracle.sysman.assistants.util.CommonUtils;
import oracle.sysman.assistants.util.ConstrainedMultiLineLabel;
import oracle.sysman.assistants.util.Layout;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.InitParamAttributes;
import oracle.sysman.assistants.util.attributes.VariableFormatException;
import oracle.sysman.assistants.util.attributes.VariableNotFoundException;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepSQLInterface;
import oracle.sysman.assistants.util.wizard.PasswordChangeDialog;

@ViewDef(id = "CompletionUI")
public class CompletionPage extends DBCAWizardPanel implements ActionListener, Runnable
{
    /**
     * Created only in database-creation mode when password changes are allowed; actionPerformed
     * compares the event source against this reference.
     */
    private JButton m_changePasswordButton;
    private ResourceBundle backResBundle;
    /**
     * Only the non-creation layout creates this label. onSetActive relies on it being null in
     * creation mode.
     */
    private ConstrainedMultiLineLabel simpleCompletionDesc;
    /**
     * Only the creation layout creates this label. It is added hidden with empty text so
     * onSetActive can later fill and show it.
     */
    private ConstrainedMultiLineLabel scriptCompletionDesc;
    /**
     * Both layouts create this label hidden and empty, so onSetActive can reveal it in either
     * mode.
     */
    private ConstrainedMultiLineLabel templateCompletionDesc;
    /**
     * Non-null only when a server parameter file is in use in creation mode. The background task
     * in initializePage sets its text after reading the file name from the database.
     */
    private JLabel initText;

    public void onCreate()
    {
        CommonAttributes commAttr =
                getHost().getCommonAttributes();
        this.backResBundle =
                BackendResource.getBackendResource().getMessageResource();
        ResourceBundle uiRBundle =
                UIResource.getUIResource().getResource();
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();

        this.setLayout(gbl);

        // A one-element argument array for MessageFormat, so {0} in the completion and
        // password-note messages becomes the logging folder.
        String[] values = new String[1];
        values[0] = getHost().getLoggingFolder();

        // Used as is only in the non-creation branch; the creation branch replaces it with the
        // formatted COMPLETION_TEXT.
        String completionText =
                getHost().getCompletionMessage();
        ConstrainedMultiLineLabel desc;

        Trace.out("is db creation=" + getHost().isDBCreationMode());

        if (getHost().isDBCreationMode())
        {
            this.scriptCompletionDesc =
                    new ConstrainedMultiLineLabel(WordWrapper.getTextWrapper(), "");

            Layout.AddComponent(this.scriptCompletionDesc, this, gbl, gbc, 1, 18, -1, -1, 0, 1, 1, 0, new Insets(10, 10, 0, 10));
            this.scriptCompletionDesc.setVisible(false);

            this.templateCompletionDesc =
                    new ConstrainedMultiLineLabel(WordWrapper.getTextWrapper(), "");

            Layout.AddComponent(this.templateCompletionDesc, this, gbl, gbc, 1, 18, -1, -1, 0, 1, 1, 0, new Insets(10, 10, 0, 10));
            this.templateCompletionDesc.setVisible(false);

            // For example, with logging folder /u01/log, COMPLETION_TEXT has {0} replaced by
            // /u01/log before the label is built.
            completionText =
                    MessageFormat.format(this.backResBundle.getString("COMPLETION_TEXT"), (Object[]) values);
            desc = new ConstrainedMultiLineLabel(WordWrapper.getTextWrapper(), completionText);
            Layout.AddComponent(desc, this, gbl, gbc, 1, 18, -1, -1, 0, 1, 1, 0, new Insets(10, 10, 0, 10));

            LWLabel infoLabel =
                    new LWLabel(this.backResBundle.getString("COMPLETION_INFO"));

            Layout.AddComponent(infoLabel, this, gbl, gbc, 0, 18, -1, -1, 0, 1, 1, 0, new Insets(10, 10, 0, 0));

            JLabel gdbLabel =
                    new JLabel(this.backResBundle.getString("GDB_INFO"));

            Layout.AddComponent(gdbLabel, this, gbl, gbc, 1, 18, -1, -1, 4, 1, 0, 0, new Insets(0, 10, 0, 0));

            JLabel gdbText =
                    new JLabel(commAttr.getGlobalDBUniqueName());

            Layout.AddComponent(gdbText, this, gbl, gbc, 0, 18, -1, -1, -1, 1, 1, 0, new Insets(0, 5, 0, 0));
            Layout.AddComponent(Box.createGlue(), this, gbl, gbc, 0, 18, -1, -1, 0, 1, 1, 0, new Insets(0, 0, 0, 0));

            JLabel sidLabel = null;
            JLabel sidText = null;

            // When isOPS is true, the row shows the SID prefix from the OPS attributes instead of
            // a single SID.
            if (getHost().isOPS())
            {
                sidLabel = new JLabel(this.backResBundle.getString("SID_PREFIX_INFO"));
                sidText = new JLabel(commAttr.getOPSAttributes().getSidPrefix());
            }
            else
            {
                sidLabel = new JLabel(this.backResBundle.getString("SID_INFO"));
                sidText = new JLabel(commAttr.getSID());
            }

            Layout.AddComponent(sidLabel, this, gbl, gbc, 2, 18, -1, -1, 4, 1, 0, 0, new Insets(0, 10, 0, 0));
            Layout.AddComponent(sidText, this, gbl, gbc, 2, 18, -1, -1, 0, 1, 1, 0, new Insets(0, 5, 0, 0));

            // With a server parameter file, the value is left blank here because the name is only
            // known after querying the database in initializePage. Otherwise the plain init file
            // path is shown at once.
            if (getHost().getInitParamAttributes().useSPFile())
            {
                JLabel spFileLabel =
                        new JLabel(uiRBundle.getString("SP_FILE_NAME"));

                Layout.AddComponent(spFileLabel, this, gbl, gbc, 1, 18, -1, -1, 4, 1, 0, 0, new Insets(0, 10, 0, 0));

                // Filled in by initializePage once the SPFile name is read from the database
                this.initText = new JLabel();

                Layout.AddComponent(this.initText, this, gbl, gbc, 1, 18, -1, -1, 0, 1, 1, 0, new Insets(0, 5, 0, 0));
            }
            else
            {
                JLabel initLabel =
                        new JLabel(uiRBundle.getString("INIT_FILE_NAME"));

                Layout.AddComponent(initLabel, this, gbl, gbc, 2, 18, -1, -1, 4, 1, 0, 0, new Insets(0, 10, 0, 0));

                String initStr =
                        getHost().getInitParamAttributes().getInitFile();

                // Both exceptions are swallowed, so if variable substitution fails, the label
                // shows the init file path with its placeholders still in it.
                try
                {
                    initStr =
                            getHost().getCommonAttributes().replaceVariables(initStr);
                }
                catch (VariableNotFoundException e)
                {
                }
                catch (VariableFormatException e)
                {
                }

                JLabel initText = new JLabel(initStr);

                Layout.AddComponent(initText, this, gbl, gbc, 1, 18, -1, -1, 0, 1, 1, 0, new Insets(0, 5, 0, 0));
            }

            // The express URL row is added only when express configuration is selected and the URL
            // is non-null and non-empty. An empty string skips the row.
            if ((getHost().getCommonAttributes().isDBExpressConfigSelected()) && ((getHost().getCommonAttributes().getDBExpressUrl() != null) && (getHost().getCommonAttributes().getDBExpressUrl().length() > 0)))
            {
                desc = new ConstrainedMultiLineLabel(WordWrapper.getTextWrapper(), uiRBundle.getString("DB_EXPRESS_INFO"));

                Layout.AddComponent(desc, this, gbl, gbc, 2, 18, -1, -1, 4, 1, 1, 0, new Insets(0, 10, 0, 0));

                JTextField urlField =
                        new JTextField(getHost().getCommonAttributes().getDBExpressUrl());

                // A non-editable, borderless text field reads like a label but still lets the user
                // select the URL text.
                urlField.setEditable(false);
                urlField.setBorder(null);

                Layout.AddComponent(urlField, this, gbl, gbc, 2, 18, -1, -1, 0, 1, 1, 0, new Insets(0, 5, 0, 0));
            }

            if (getHost().getCommandLineArguments().showPasswordDialog())
            {
                if (getHost().getCommandLineArguments().lockUsers())
                {
                    // The NO_EM note is chosen when not in EM central mode and either not OPS or
                    // no CVU check is needed. For example, a non-OPS database outside central mode
                    // gets PASS_CHANGE_NOTE_NO_EM, while central mode always gets
                    // PASS_CHANGE_NOTE.
                    if ((!getHost().getCommonAttributes().isEMCentralMode()) && ((!getHost().isOPS()) || (!getHost().getCommonAttributes().isCVUCheckRequired())))
                    {
                        desc =
                                new ConstrainedMultiLineLabel(WordWrapper.getTextWrapper(), MessageFormat.format(uiRBundle.getString("PASS_CHANGE_NOTE_NO_EM"), (Object[]) values));
                    }
                    else
                    {
                        desc =
                                new ConstrainedMultiLineLabel(WordWrapper.getTextWrapper(), MessageFormat.format(uiRBundle.getString("PASS_CHANGE_NOTE"), (Object[]) values));
                    }
                }

                Layout.AddComponent(desc, this, gbl, gbc, 2, 18, -1, -1, 0, 1, 1, 0, new Insets(10, 10, 0, 10));

                this.m_changePasswordButton =
                        new JButton(uiRBundle.getString("CHANGE_PASS_BTN"));
                // The page itself handles the click, and actionPerformed starts run on a new
                // thread.
                this.m_changePasswordButton.addActionListener(this);

                Layout.AddComponent(this.m_changePasswordButton, this, gbl, gbc, 0, 12, -1, -1, 0, 1, 0, 1, new Insets(10, 0, 10, 10));
            }
        }
        else
        {
            this.simpleCompletionDesc =
                    new ConstrainedMultiLineLabel(WordWrapper.getTextWrapper(), completionText);

            Layout.AddComponent(this.simpleCompletionDesc, this, gbl, gbc, 1, 18, -1, -1, 0, 1, 1, 0, new Insets(10, 10, 0, 10));

            // Outside creation mode, the express URL row also requires the host mode flag checked
            // by isModeSet, in addition to the selection and non-empty URL tests used in creation
            // mode.
            if ((getHost().isModeSet(512 << 10)) && (getHost().getCommonAttributes().isDBExpressConfigSelected()) && ((getHost().getCommonAttributes().getDBExpressUrl() != null) && (getHost().getCommonAttributes().getDBExpressUrl().length() > 0)))
            {
                desc =
                        new ConstrainedMultiLineLabel(WordWrapper.getTextWrapper(), uiRBundle.getString("DB_EXPRESS_INFO"));

                Layout.AddComponent(desc, this, gbl, gbc, 2, 18, -1, -1, 4, 1, 1, 0, new Insets(5, 10, 0, 0));

                JTextField urlField =
                        new JTextField(getHost().getCommonAttributes().getDBExpressUrl());

                urlField.setEditable(false);
                urlField.setBorder(null);

                Layout.AddComponent(urlField, this, gbl, gbc, 2, 18, -1, -1, 0, 1, 1, 0, new Insets(5, 0, 0, 0));
            }

            this.templateCompletionDesc =
                    new ConstrainedMultiLineLabel(WordWrapper.getTextWrapper(), "");
            Layout.AddComponent(this.templateCompletionDesc, this, gbl, gbc, 1, 18, -1, -1, 0, 1, 1, 0, new Insets(10, 10, 0, 10));

            Layout.AddComponent(Box.createGlue(), this, gbl, gbc, 1, 18, -1, -1, 0, 1, 1, 1, new Insets(10, 10, 0, 10));
            this.templateCompletionDesc.setVisible(false);
        }
    }

    public void initializePage()
    {
        // The SPFile lookup needs a database connection, so it is handed to the flow worker for
        // this flow context rather than done in onCreate.
        FlowWorker flowWorker =
                FlowWorker.getInstance(getFlowContext());

        flowWorker.perform(new Callable<Void>()
        {
            @Override
            public Void call() throws Exception
            {
                // This matches the condition under which onCreate created initText, which keeps
                // the later setText call from reaching a null label.
                if (CompletionPage.this.getHost().getInitParamAttributes().useSPFile() && CompletionPage.this.getHost().isDBCreationMode())
                {
                    // Stays empty if anything before getSPFile throws. The outer catch only logs,
                    // so the label is then set from an empty string.
                    String initStr = "";

                    try
                    {
                        // Connect as SYSDBA to read the SPFile name

                        Host host =
                                CompletionPage.this.getHost();
                        ResourceBundle msgBundle =
                                BackendResource.getBackendResource().getMessageResource();

                        SQLEngine engine =
                                (SQLEngine) host.getStepSQLInterface();
                        CommonAttributes comnAttr =
                                host.getCommonAttributes();
                        OracleHome ohome =
                                new OracleHome(comnAttr.getOracleHome());

                        // Connects with the stored SYS credentials in SYSDBA role; the same engine
                        // is reused for ACL cleanup and for reading the SPFile name.
                        engine.connect(host.getSysUser(), host.getSysPassword(),
                                "SYSDBA");

                        Trace.out("Connected to the database ");

                        // ACL cleanup runs only when the listener firewall is enabled, the Oracle
                        // home reports version 19 or higher, and the host is not set to retain ACL
                        // entries.
                        if (host.isFirewallEnabledInListener() && ((ohome != null) && ohome.isVersion19OrHigher()))
                        {

                            /*
                              * While creating new database unused ACL entries
                              * will be removed.
                              */
                            if (!host.isRetainFirewallACLEntry())
                            {

                                Trace.out("Started removal of firewall ACL entries.");

                                try
                                {
                                    // remove ACL entries for the service.
                                    CommonUtils.removeACLEntries(comnAttr.getDBServiceName(), (StepSQLInterface) engine);
                                }
                                catch (SQLFatalErrorException sfe)
                                {
                                    Trace.out("Failed to clean up firewall ACL entries from the database: " + sfe);
                                    // A failed cleanup only shows a warning, formatted with the
                                    // argument 1. Execution continues to the SPFile lookup, so the
                                    // page still gets its file name.
                                    host.getMessageHandler().showMessage(MessageFormat.format(msgBundle.getString("FAILED_TO_REMOVE_ACL_ENTRIES_WARN"), 1));
                                }
                                catch (InterruptedException ie)
                                {
                                    Trace.out("Failed to clean up firewall ACL entries from the database: " + ie);
                                    host.getMessageHandler().showMessage(MessageFormat.format(msgBundle.getString("FAILED_TO_REMOVE_ACL_ENTRIES_WARN"), 1));
                                }

                            }
                        }

                        InitParamAttributes initParams =
                                host.getInitParamAttributes();
                        // Loading must come before getSPFile, which returns the name this call
                        // fetched through the open engine.
                        initParams.loadCurrentSpfileName(engine);

                        initStr = initParams.getSPFile();
                    }
                    catch (Exception e)
                    {
                        Trace.out(e.getMessage());
                    }

                    try
                    {
                        // Placeholders in the SPFile path are expanded before display. On a
                        // substitution exception, the label keeps whatever text it had.
                        initStr =
                                CompletionPage.this.getHost().getCommonAttributes().replaceVariables(initStr);
                        CompletionPage.this.initText.setText(initStr);
                    }
                    catch (VariableNotFoundException e)
                    {
                    }
                    catch (VariableFormatException e)
                    {
                    }
                }

                return null;
            }
        });
    }

    public void addActiveHelp()
    {
    }

    public void registerInlineValidator()
    {
    }

    public void doValidate(FlowContext flowContext)
    {
    }

    public void onSetActive()
    {
        // The flow attribute may be absent, so it is null-checked before the Boolean cast. In
        // creation mode, simpleCompletionDesc is null and the script message is always shown.
        // Otherwise it is shown only when it differs from the simple completion text, so the same
        // sentence never appears twice.
        if ((this.scriptCompletionDesc != null) && (getFlowContext().getAttribute("scriptgeneration.selected") != null) && ((Boolean) getFlowContext().getAttribute("scriptgeneration.selected")).booleanValue())
        {
            String completionText =
                    MessageFormat.format(this.backResBundle.getString("SCRIPT_GEN_COMPLETE"), getHost().getScriptsDestination());

            if ((this.simpleCompletionDesc == null) || (!completionText.equals(this.simpleCompletionDesc.getText())))
            {
                this.scriptCompletionDesc.setVisible(true);
                this.scriptCompletionDesc.setText(completionText);
            }
        }
        // Same rule as for scripts, using the template name. Because this label exists in both
        // layouts, template completion can be reported in either mode.
        if ((this.templateCompletionDesc != null) && (getFlowContext().getAttribute("templategeneration.selected") != null) && ((Boolean) getFlowContext().getAttribute("templategeneration.selected")).booleanValue())
        {
            String completionText =
                    MessageFormat.format(this.backResBundle.getString("TEMPLATE_CREATION_COMPLETE"), getHost().getTemplateName());

            if ((this.simpleCompletionDesc == null) || (!completionText.equals(this.simpleCompletionDesc.getText())))
            {
                this.templateCompletionDesc.setVisible(true);
                this.templateCompletionDesc.setText(completionText);
            }
        }
    }

    public void processInput(FlowContext flowContext)
    {
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        // Only the change-password button is handled. Other sources that might reach this listener
        // are ignored.
        if (e.getSource() == this.m_changePasswordButton)
        {
            // The dialog and its SQL work run on a separate thread through run() instead of inside
            // the listener call.
            new Thread(this).start();
        }
    }

    @Override
    public void run()
    {
        // Cursor type 3 is the AWT wait cursor. The button is disabled so another click cannot
        // start a second dialog thread while one is open.
        setCursor(new Cursor(3));

        this.m_changePasswordButton.setEnabled(false);

        try
        {
            // The third argument is the inverse of the progress-only command-line option.
            PasswordChangeDialog dlg =
                    new PasswordChangeDialog(getHost(), ((UIHost) getHost()).getTopLevelFrame(), !getHost().getCommandLineArguments().isProgressOnly());

            dlg.setVisible(true);
            // The dialog is disposed right after setVisible returns, and the page is invalidated
            // and repainted to refresh its display.
            dlg.dispose();
            invalidate();
            repaint();
        }
        catch (SQLFatalErrorException e)
        {
            // SQL failures raised while building or running the dialog are shown to the user
            // through the host message handler instead of being propagated.
            getHost().getMessageHandler().showMessage(e.getMessage());
        }
        catch (InterruptedException e)
        {
            getHost().getMessageHandler().showMessage(e.getMessage());
        }
        finally
        {
            // Runs whether or not the dialog threw: it re-enables the button and restores cursor
            // type 0, the AWT default cursor.
            this.m_changePasswordButton.setEnabled(true);
            setCursor(new Cursor(0));
        }
    }
}
