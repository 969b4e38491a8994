/*
 * Lays out the KMX family's iControl panel in the constructor, top to bottom: a title label, an
 * empty titled inputs panel and an options panel with one label per option category, each text
 * coming from an abstract hook. setUpPanelsWithCardName later rewrites the title to lead with the
 * card's own name.
 */
package com.gv.card.service.densite.KMXXX.ui;

import com.gv.card.service.densite.KMXXX.common.KMXXXConstants;
import com.miranda.icontrol.beans.ControlPanel;

import java.awt.GridLayout;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The iControl panel of the KMX family: a title, the inputs group and a line per option.
 */
public abstract class KMXXX extends ControlPanel
{
    private static final long serialVersionUID = 1L;

    private JLabel title;

    protected KMXXX()
    {
        // Runs from the constructor, so the subclass hooks are called before the subclass's own
        // fields are initialised and must not rely on them.
        initComponents();
    }

    protected void initComponents()
    {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        title = new JLabel(getAllCardsName() + " - panel " + getPanelVersion());
        add(title);

        JPanel inputs = new JPanel();
        inputs.setBorder(BorderFactory.createTitledBorder(getInputsGroupTitle()));
        add(inputs);

        // Zero rows and one column: the grid grows by one row for each label added.
        JPanel options = new JPanel(new GridLayout(0, 1));
        options.setBorder(BorderFactory.createTitledBorder("Options"));
        Map<KMXXXConstants.OptionCategory, String> names = getOptionNames();
        for (KMXXXConstants.OptionCategory option : KMXXXConstants.OptionCategory.values())
        {
            String line = names.get(option);
            if (option == KMXXXConstants.OptionCategory.OPT_HDR)
                line += getHDROptionActivationDescription();
            options.add(new JLabel(line));
        }
        add(options);
    }

    protected void setUpPanelsWithCardName()
    {
        // Example: card name Studio A, all-cards name N and version V give "Studio A (N) - panel
        // V". This writes into the title built by initComponents, which must have run first.
        title.setText(getCardName() + " (" + getAllCardsName() + ") - panel " + getPanelVersion());
    }

    public abstract String getPanelVersion();

    protected abstract String getInputsGroupTitle();

    protected abstract String getCardName();

    protected abstract String getAllCardsName();

    protected abstract String getHDROptionActivationDescription();

    protected abstract Map<KMXXXConstants.OptionCategory, String> getOptionNames();
}
