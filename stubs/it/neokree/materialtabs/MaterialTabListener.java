/*
 * Small working replacement for the material tabs library (not served by any registry): the
 * callbacks a tab's listener gets when the tab is tapped.
 */
package it.neokree.materialtabs;

public interface MaterialTabListener {
    void onTabSelected(MaterialTab tab);

    void onTabReselected(MaterialTab tab);

    void onTabUnselected(MaterialTab tab);
}
