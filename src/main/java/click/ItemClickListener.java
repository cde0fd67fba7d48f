package click;

import android.view.View;

/**
 * A tap on a list row: the view tapped, the row's adapter position and the row's item
 * (norrerex holders call it; AddNodeMemberFragment and CollaboratorFragment pass method references).
 */
public interface ItemClickListener<T> {
    void onItemClick(View view, int position, T item);
}
