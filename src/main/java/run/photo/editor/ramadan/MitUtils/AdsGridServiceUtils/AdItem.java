/*
 * Plain holder for one advertised app: its display name, the package name to open, and an icon
 * URL, each starting as an empty string rather than null. The static items list is a process-wide
 * list, apart from the lists AdsLoader fills.
 */
package run.photo.editor.ramadan.MitUtils.AdsGridServiceUtils;

import java.util.ArrayList;

public class AdItem {

    public static ArrayList<AdItem> getItems() {
        return items;
    }

    public static void setItems(ArrayList<AdItem> items) {
        AdItem.items = items;
    }

    public AdItem() {
    }

    public static ArrayList<AdItem> items = new ArrayList<AdItem>();

    String name = "";
    String packageName = "";
    String icon = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }


}
