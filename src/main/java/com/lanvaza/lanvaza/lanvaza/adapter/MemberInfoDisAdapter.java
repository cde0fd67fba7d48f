/*
 * Holds a picked set of members and teams, shown as swipeable rows, each with a remove button. New
 * entries are skipped when they equal one already held; teams can be removed all at once;
 * getEmails and getTeams extract what remains. Each entry's objectType string decides how its
 * object is cast: "member" entries are drawn as members, and any other value is drawn as a team.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.lanvaza.lanvaza.ImageLoaderConfig;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.dto.MemberShowInfo;
import com.lanvaza.model.Member;
import com.lanvaza.model.Team;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.util.BitmapUtil;
import com.lanvaza.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class MemberInfoDisAdapter extends BaseSwipeAdapter {

    private Context context;
    /**
     * Public, so callers can read or change the list directly; a change made that way needs
     * notifyDataSetChanged to show.
     */
    public ArrayList<MemberShowInfo> infos;

    public MemberInfoDisAdapter(Context context) {
        this.context = context;
        infos = new ArrayList<>();
    }

    /**
     * Null or empty input adds nothing, but the refresh still runs.
     */
    public void addDatas(Collection<MemberShowInfo> datas) {
        filterDuplicate(datas);
        notifyDataSetChanged();
    }

    public void removeTeams() {
        // Removing through the iterator avoids the ConcurrentModificationException that
        // list.remove would cause during a for-each loop.
        Iterator<MemberShowInfo> iterator = infos.iterator();
        while (iterator.hasNext()) {
            if ("team".equals(iterator.next().getObjectType())) {
                iterator.remove();
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    @Override
    public MemberShowInfo getItem(int position) {
        return infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getSwipeLayoutResourceId(int i) {
        return R.id.swipe;
    }

    @Override
    public View generateView(int i, ViewGroup viewGroup) {
        return LayoutInflater.from(context).inflate(R.layout.item_addproject_member, null);
    }

    @Override
    public void fillValues(final int position, View view) {
        final SwipeLayout swipeLayout = (SwipeLayout) view.findViewById(R.id.swipe);
        final View layoutSurface = view.findViewById(R.id.layout_surface);
        // Posting the close runs it after the current layout pass, so a recycled row that was left
        // swiped open shows closed.
        swipeLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeLayout.close(true);
            }
        });
        ImageView avatar = (ImageView) view.findViewById(R.id.avatar);
        TextView name = (TextView) view.findViewById(R.id.name);
        ImageButton btnRemove = (ImageButton) view.findViewById(R.id.btn_remove);

        MemberShowInfo info = getItem(position);
        if ("member".equals(info.getObjectType())) {
            Member member = (Member) info.getObject();

            try {
                BitmapUtil.loadHeadImage(member.getAvatarUrl(), avatar, avatar.getLayoutParams().height);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Falls back to the email when the member's name is blank.
            name.setText(StringUtils.isNotBlank(member.getName()) ?
                    member.getName() : member.getEmail());
        } else {
            Team team = (Team) info.getObject();
            MainApp.IMAGE_LOADER.displayImage("drawable://2130838186", avatar, ImageLoaderConfig.DEFAULT_OPTIONS);
            name.setText(team.getName());
        }

        layoutSurface.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // A tap on the surface toggles the row between open and closed; in any other swipe
                // status it only re-enables the layout.
                if (swipeLayout.getOpenStatus() == SwipeLayout.Status.Open) {
                    swipeLayout.close();
                } else if (swipeLayout.getOpenStatus() == SwipeLayout.Status.Close) {
                    swipeLayout.open();
                } else {
                    swipeLayout.setEnabled(true);
                }
            }
        });

        layoutSurface.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false leaves the touch unconsumed, so the surface's click listener and
                // the swipe still receive it.
                return false;
            }
        });

        btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the position captured when the row was bound, not by the entry
                // itself.
                infos.remove(position);
                notifyDataSetChanged();
            }
        });
    }


    /**
     * Compares each new entry with equals against every held entry. Entries from the same batch
     * join infos as they are added, so a repeat later in the batch is also skipped.
     */
    private void filterDuplicate(Collection<MemberShowInfo> addDatas) {
        if (addDatas != null && addDatas.size() != 0) {
            for (MemberShowInfo addInfo : addDatas) {
                boolean isNeedAdd = true;
                for (MemberShowInfo info : infos) {
                    if (info.equals(addInfo)) {
                        isNeedAdd = false;
                        break;
                    }
                }
                if (isNeedAdd) {
                    infos.add(addInfo);
                }
            }
        }
    }

    /**
     * Emails are returned in list order; team entries are left out.
     */
    public ArrayList<String> getEmails() {
        ArrayList<String> emails = new ArrayList<>();
        for (MemberShowInfo info : infos) {
            if ("member".equals(info.getObjectType())) {
                emails.add(((Member) info.getObject()).getEmail());
            }
        }
        return emails;
    }

    public ArrayList<Team> getTeams() {
        ArrayList<Team> teams = new ArrayList<>();
        for (MemberShowInfo info : infos) {
            if ("team".equals(info.getObjectType())) {
                teams.add((Team) info.getObject());
            }
        }
        return teams;
    }
}
