/*
 * Holds TDE wallet settings parsed from a configuration XML element through the ConfigElement
 * callbacks. The constructor reads the configureTDE attribute. startChild returns this same object
 * for the tdeWalletPassword and sourceTdeWalletPassword children, so the parser sends their end
 * events back here, and endChild stores each child's text in the matching field.
 */
package oracle.sysman.assistants.dbca.dbcx.cfgdata;

import oracle.sysman.assistants.rconfig.parser.ConfigElement;

import org.xml.sax.Attributes;

public class TdeWalletInfo implements ConfigElement{
	
	private boolean     configureTDE       = false ;
	private String      tdeWalletPassword = null;
	private String     srcPdbTdePassword  = null;

	public TdeWalletInfo(Attributes args) {
		// A missing, empty or blank attribute leaves configureTDE false. Otherwise Boolean.valueOf
		// gives true only for "true" in any letter case, so "TRUE" gives true and "yes" gives
		// false.
		if((args.getValue("configureTDE") != null) && !(args.getValue("configureTDE").trim().equals(""))) 
			this.setConfigureTDE(Boolean.valueOf(args.getValue("configureTDE").trim()));
	}

	@Override
	public ConfigElement startChild(String namespaceURI, String localName,
			String qName, Attributes atts, String elemDelim) {
		if(localName.equals("tdeWalletPassword")){
			return this;
		}
		if(localName.equals("sourceTdeWalletPassword")){
			return this;
		}
		
		// Null for any other child means this element does not handle it.
		return null;
	}

	@Override
	public void endChild(String namespaceURI, String localName,
			String qName, String data) {
			if(localName.equals("tdeWalletPassword")){
			tdeWalletPassword = data;
			this.setTdeWalletPassword(tdeWalletPassword);
			}
			if(localName.equals("sourceTdeWalletPassword")){
				srcPdbTdePassword = data;
				this.setSrcPdbTdePassword(srcPdbTdePassword);
			}
		
	}

	public boolean isConfigureTDE() {
		return configureTDE;
	}

	public void setConfigureTDE(boolean configureTDE) {
		this.configureTDE = configureTDE;
	}

	public String getTdeWalletPassword() {
		return tdeWalletPassword;
	}

	public void setTdeWalletPassword(String tdeWalletPassword) {
		this.tdeWalletPassword = tdeWalletPassword;
	}

	public String getSrcPdbTdePassword() {
		return srcPdbTdePassword;
	}

	public void setSrcPdbTdePassword(String srcPdbTdePassword) {
		this.srcPdbTdePassword = srcPdbTdePassword;
	}
	
	
}
