/*
 * When run, makes the fragment's refresh layout start a refresh by itself, as if the user had
 * pulled.
 */
package cn.aldera.app.fragment;

class ListFragmentRefreshTask implements Runnable {
    final ListFragment fragment;

    ListFragmentRefreshTask(ListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshLayout.autoRefresh();
    }
}
