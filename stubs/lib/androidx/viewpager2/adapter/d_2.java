// Stand-in for androidx.viewpager2 FragmentStateAdapter (R8 name d_2): puts the fragment of the shown page into the pager.
package androidx.viewpager2.adapter;

import android.widget.FrameLayout;
import androidx.fragment.app.G_2;
import androidx.fragment.app.a_2;
import androidx.fragment.app.q_2;
import androidx.fragment.app.u_2;
import androidx.lifecycle.n_2;
import java.util.HashMap;

public abstract class d_2 {
    /** the fragment manager */
    public final G_2 d;
    /** the fragments by item id */
    public final HashMap<Long, q_2> e = new HashMap<>();
    /** is in gc */
    public boolean i;
    private androidx.viewpager2.widget.ViewPager2 pager;

    public d_2(u_2 activity) {
        this.d = activity.getSupportFragmentManager();
    }

    /** getItemCount */
    public abstract int a();

    /** createFragment; the default has no page fragment */
    public q_2 createFragment(int position) {
        return null;
    }

    public void attach(androidx.viewpager2.widget.ViewPager2 pager) {
        this.pager = pager;
    }

    /** shows the fragment of position in the given frame */
    public void showItem(int position, FrameLayout frame) {
        long id = position;
        q_2 fragment = e.get(id);
        if (fragment == null) {
            fragment = createFragment(position);
            if (fragment == null) {
                return;
            }
            e.put(id, fragment);
        }
        // a fragment already added in this frame stays, with its view, as the library's does while its page view is kept
        if (fragment.j() && fragment.mContainerId == frame.getId()) {
            l();
            return;
        }
        a_2 tx = new a_2(d);
        if (fragment.j()) {
            tx.remove(fragment);
        }
        tx.e(frame.getId(), fragment, "f" + id, 1);
        tx.d(true);
        d.u(true);
        l();
    }

    /** updates the max lifecycle: the shown page is resumed, the others are started */
    public void l() {
        if (pager == null || d.J()) {
            return;
        }
        long currentId = pager.getCurrentItem();
        a_2 tx = new a_2(d);
        for (java.util.Map.Entry<Long, q_2> entry : e.entrySet()) {
            if (entry.getValue().j()) {
                tx.h(entry.getValue(), entry.getKey() == currentId ? n_2.RESUMED : n_2.STARTED);
            }
        }
        if (!tx.a.isEmpty()) {
            tx.d(true);
        }
    }
}
