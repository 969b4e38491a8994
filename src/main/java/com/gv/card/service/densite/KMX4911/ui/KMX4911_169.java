/*
 * Supplies the card-specific text and settings for the KMX-4911/4921 panel on top of KMXXX: the
 * version string, the inputs group title, the combined card label, the HDR option description and
 * the option-to-name map. The card name is not fixed. It arrives at runtime through a "Card_Name"
 * proxy that is bound once the base components exist. Each value received is stored and then
 * passed on through setUpPanelsWithCardName.
 */
package com.gv.card.service.densite.KMX4911.ui;

import com.gv.card.service.densite.KMXXX.common.KMXXXConstants;
import com.gv.card.service.densite.KMXXX.ui.KMXXX;
import com.miranda.icontrol.beans.GenericProxyProcessor;
import com.miranda.icontrol.beans.ProxyProcessorListener;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class KMX4911_169 extends KMXXX
{
    private static final long		serialVersionUID	= 1L;

    private static final Logger		log					= Logger.getLogger(KMX4911_169.class);
        
    /**
     * Holds null until the first "Card_Name" value is delivered to ProxyValueHandler, so
     * getCardName returns null before then.
     */
    private String                  cardName            = null;
    
    public String getPanelVersion()
    {
        return "10.00";
    }
    
    @Override
    protected void initComponents()
    {
        super.initComponents();
        
        // Bind the card name listener after the base components are set up
        createProxyListener();
    }
    
    protected String getInputsGroupTitle()
    {
        return "Inputs from fabric";
    }

    protected String getCardName()
    {
        return this.cardName;
    }

    protected String getAllCardsName()
    {
        return "KMX-4911 and KMX-4921";
    }

    protected String getHDROptionActivationDescription()
    {
        StringBuilder sb = new StringBuilder();
        sb.append(String.format(" is a software option that enables conversions between HDR and conventional (Rec. 709, Rec.601) signal formats on the %s.", "KMX-4921"));
        sb.append(String.format("This option is not supported on the %s card.", "KMX-4911"));

        return sb.toString();
    }
    
    protected Map<KMXXXConstants.OptionCategory, String> getOptionNames()
    {
        // A new map is built on every call. Six options share the KMX-49N1 prefix, while OPT_HDR
        // is named after the 4921 only, matching the description saying the 4911 lacks it.
        Map<KMXXXConstants.OptionCategory, String> optionMap = new HashMap<KMXXXConstants.OptionCategory, String>();

        optionMap.put(KMXXXConstants.OptionCategory.OPT_OP2, "KMX-49N1-OPT-OP2");
        optionMap.put(KMXXXConstants.OptionCategory.OPT_DOLBYE_METADATA, "KMX-49N1-OPT-DOLBY");
        optionMap.put(KMXXXConstants.OptionCategory.OPT_CC_SUBTITLING, "KMX-49N1-OPT-CSX");
        optionMap.put(KMXXXConstants.OptionCategory.OPT_LOUDNESS, "KMX-49N1-OPT-LOUD");
        optionMap.put(KMXXXConstants.OptionCategory.OPT_ROTATION, "KMX-49N1-OPT-ROT");
        optionMap.put(KMXXXConstants.OptionCategory.OPT_SCTE_104, "KMX-49N1-OPT-SCTE");
        optionMap.put(KMXXXConstants.OptionCategory.OPT_HDR, "KMX-4921-OPT-HDR");
        
        return optionMap;
    }
    
    /**
     * Listens to the card name and sets up the panels with it when it arrives.
     */
    private void createProxyListener()
    {
        ProxyValueHandler proxyProcessor = new ProxyValueHandler();

        // The processor is keyed on "Card_Name", and its updates reach ProxyValueHandler.newVal
        // with that same key.
        GenericProxyProcessor pp = new GenericProxyProcessor("Card_Name", proxyProcessor);
        bindItem(pp, "Card_Name", null, false);
    }
    
    public final class ProxyValueHandler implements ProxyProcessorListener
    {
        public void newVal(String key, Object val)
        {
            // Other keys are ignored. Every "Card_Name" update, including a repeat of the same
            // name, overwrites the stored name and runs the panel setup again. The name is stored
            // first, so the setup step can already read it through getCardName.
            if(key.equals("Card_Name"))
            {
                KMX4911_169.this.cardName = val.toString();
                setUpPanelsWithCardName();
            }
        }

        public void newInfo(String key, Object val)
        {
            // not used
        }
    }
}
