/*
 * Scrolls the nation list to the first nation whose letter matches the letter picked on the side
 * bar.
 */
package cn.aldera.app.activity.real;

import cn.aldera.app.activity.real.view.contact.SideBar;

class SideBarLetterListener implements SideBar.OnLetterSelectedListener {
    final SelectNationActivity activity;

    SideBarLetterListener(SelectNationActivity selectNationActivity) {
        this.activity = selectNationActivity;
    }

    @Override
    public void onLetterSelected(int index, String letter) {
        // Linear scan from the top, ignoring case, and the first match wins. For example, "b"
        // selects the first nation whose letter is "B". With no match, the list stays where it is.
        for (int i = 0; i < activity.nations.size(); i++) {
            if (letter.equalsIgnoreCase(activity.nations.get(i).getLetter())) {
                activity.listView.setSelection(i);
                return;
            }
        }
    }
}
