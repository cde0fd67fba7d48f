package listener;

import click.ItemClickListener;

/**
 * The member pickers' name for a row-tap callback: the adapters (member.OrgMemberAdapter,
 * WorkspaceMemberAdapter, NodeMemberAdapter) take it and hand it to holders that take ItemClickListener.
 */
public interface SelectCallback<T> extends ItemClickListener<T> {
}
