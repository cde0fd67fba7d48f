/*
 * Holds one draft in the drafts table, keyed by id: its text content plus the lists of members,
 * groups and teams, each saved in one column through a Room type converter.
 */
package app.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

import com.lanvaza.model.Group;
import com.lanvaza.model.Member;
import com.lanvaza.model.Team;

import java.util.List;

@Entity(tableName = "drafts", primaryKeys = "id")
public class DraftEntity {

    @NonNull
    @ColumnInfo(name = "id")
    public String id;

    @ColumnInfo(name = "content")
    public String content;

    @ColumnInfo(name = "members")
    public List<Member> members;

    @ColumnInfo(name = "groups")
    public List<Group> groups;

    @ColumnInfo(name = "teams")
    public List<Team> teams;
}
