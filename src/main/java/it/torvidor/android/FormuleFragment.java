/*
 * A KnowFragment set to the formule category, titled with the menu_formule string after the parent
 * configuration runs.
 */
package it.torvidor.android;

public class FormuleFragment extends KnowFragment {

    public static FormuleFragment newInstance() {

        return new FormuleFragment();
    }

    @Override
    protected void knowConfiguration() {

        super.knowConfiguration();

        know_category = "formule";
        fragmentTitle = getString(R.string.menu_formule);
    }
}
