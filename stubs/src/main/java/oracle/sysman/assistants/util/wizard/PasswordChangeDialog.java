/* Replacement library class (stubs/): the Password Management dialog (lock, unlock, set passwords of accounts). */
package oracle.sysman.assistants.util.wizard;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/**
 * Lists the accounts of the context's database (DBA_USERS, read as SYSDBA through an SQL interface
 * of its own that logs to PasswordManagement.log in the logging folder). Each row can be locked or
 * unlocked and given a new password, entered twice. OK refuses a password whose confirmation
 * differs; otherwise it runs ALTER USER ... [IDENTIFIED BY ...] [ACCOUNT LOCK|UNLOCK] for every
 * changed row and closes the dialog.
 */
public class PasswordChangeDialog extends JDialog
{
  private static final int USER = 0;
  private static final int STATUS = 1;
  private static final int LOCK = 2;
  private static final int PASSWORD = 3;
  private static final int CONFIRM = 4;

  private final StepSQLInterface m_sql;
  private final DefaultTableModel m_model;
  private final JTable m_table;
  private final JLabel m_message = new JLabel(" ");
  private boolean[] m_locked;

  /**
   * Connects and reads the accounts.
   *
   * @param context the run whose database (SID, SYS password, logging folder) is managed
   * @param owner the frame the modal dialog belongs to
   * @param bWizardMode true when opened from the wizard (centred on its frame); false in a
   *        progress-only run, whose small progress window is no place to centre on (centred on the screen)
   */
  public PasswordChangeDialog(StepContext context, Frame owner, boolean bWizardMode)
    throws SQLFatalErrorException, InterruptedException
  {
    super(owner, "Password Management", true);
    CommonAttributes attrs = context.getCommonAttributes();
    try
    {
      m_sql = context.createStepSQLInterface(attrs.getSID(), false, false);
      m_sql.setSqlStepLogging("PasswordManagement.log");
    }
    catch (IOException e)
    {
      throw new SQLFatalErrorException(e.getMessage());
    }
    m_sql.setEchoOn();
    m_sql.connect(CommonAttributes.SYSDBA_USER_NAME, attrs.getPassword(CommonAttributes.SYSDBA_USER_NAME), "SYSDBA");

    m_model = new DefaultTableModel(new Object[] {"User Name", "Account Status", "Lock Account?", "New Password",
        "Confirm Password"}, 0)
    {
      @Override
      public Class<?> getColumnClass(int col)
      {
        return col == LOCK ? Boolean.class : String.class;
      }

      @Override
      public boolean isCellEditable(int row, int col)
      {
        return col >= LOCK;
      }
    };
    loadAccounts();
    m_table = new JTable(m_model);
    DefaultTableCellRenderer masked = new DefaultTableCellRenderer()
    {
      @Override
      protected void setValue(Object value)
      {
        char[] stars = new char[value == null ? 0 : value.toString().length()];
        Arrays.fill(stars, '*');
        super.setValue(new String(stars));
      }
    };
    for (int col = PASSWORD; col <= CONFIRM; col++)
    {
      m_table.getColumnModel().getColumn(col).setCellRenderer(masked);
      m_table.getColumnModel().getColumn(col).setCellEditor(new DefaultCellEditor(new JPasswordField()));
    }

    JButton ok = new JButton("OK");
    ok.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        if (apply())
        {
          setVisible(false);
        }
      }
    });
    JButton cancel = new JButton("Cancel");
    cancel.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        setVisible(false);
      }
    });
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(ok);
    buttons.add(cancel);
    m_message.setForeground(Color.RED.darker());
    JPanel south = new JPanel(new BorderLayout());
    south.add(m_message, BorderLayout.NORTH);
    south.add(buttons, BorderLayout.SOUTH);
    JPanel content = new JPanel(new BorderLayout(5, 5));
    content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    content.add(new JLabel("Lock or unlock accounts and set new passwords:"), BorderLayout.NORTH);
    content.add(new JScrollPane(m_table), BorderLayout.CENTER);
    content.add(south, BorderLayout.SOUTH);
    setContentPane(content);
    getRootPane().setDefaultButton(ok);
    setSize(640, 420);
    setLocationRelativeTo(bWizardMode ? (Component) owner : null);
  }

  /** Fills the table from DBA_USERS (the lock column shows the current lock state). */
  private void loadAccounts() throws SQLFatalErrorException, InterruptedException
  {
    String[][] rows = m_sql.getResultFromQuery("SELECT USERNAME, ACCOUNT_STATUS FROM DBA_USERS ORDER BY USERNAME");
    m_model.setRowCount(0);
    m_locked = new boolean[rows.length];
    for (int i = 0; i < rows.length; i++)
    {
      m_locked[i] = rows[i][1] != null && rows[i][1].contains("LOCKED");
      m_model.addRow(new Object[] {rows[i][0], rows[i][1], Boolean.valueOf(m_locked[i]), "", ""});
    }
  }

  /** Checks every row, then changes the accounts; false (message shown) when refused or failed. */
  private boolean apply()
  {
    if (m_table.isEditing())
    {
      m_table.getCellEditor().stopCellEditing();
    }
    for (int i = 0; i < m_model.getRowCount(); i++)
    {
      if (!text(i, PASSWORD).equals(text(i, CONFIRM)))
      {
        m_table.getSelectionModel().setSelectionInterval(i, i);
        m_message.setText(MessageFormat.format("The password and the confirmation of {0} do not match.",
            m_model.getValueAt(i, USER)));
        return false;
      }
    }
    try
    {
      for (int i = 0; i < m_model.getRowCount(); i++)
      {
        boolean lock = Boolean.TRUE.equals(m_model.getValueAt(i, LOCK));
        String password = text(i, PASSWORD);
        if (lock == m_locked[i] && password.isEmpty())
        {
          continue;
        }
        m_sql.executeSql("ALTER USER " + m_model.getValueAt(i, USER)
            + (password.isEmpty() ? "" : " IDENTIFIED BY \"" + password + "\"")
            + (lock == m_locked[i] ? "" : lock ? " ACCOUNT LOCK" : " ACCOUNT UNLOCK"));
      }
      loadAccounts();
    }
    catch (SQLFatalErrorException e)
    {
      m_message.setText(e.getMessage());
      return false;
    }
    catch (InterruptedException e)
    {
      Thread.currentThread().interrupt();
      m_message.setText(String.valueOf(e.getMessage()));
      return false;
    }
    m_message.setText(" ");
    return true;
  }

  private String text(int row, int col)
  {
    Object v = m_model.getValueAt(row, col);
    return v == null ? "" : v.toString();
  }

  /** Closes the window and logs the dialog's session off. */
  @Override
  public void dispose()
  {
    m_sql.disconnect();
    super.dispose();
  }
}
