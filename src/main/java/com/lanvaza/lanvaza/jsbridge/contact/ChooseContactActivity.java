/*
 * Lets the user tick device contacts and returns them to the caller as "extra_contacts" with
 * RESULT_OK. The adapter shows and filters the contacts under sticky initial-letter headers. The
 * activity owns the selection list, which the adapter updates through onContactChecked. The done
 * menu item is enabled only while something is selected. Contacts are loaded through the presenter
 * once the permission callback reports a grant, and a refusal closes the screen.
 */
package com.lanvaza.lanvaza.jsbridge.contact;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.account.R;
import com.lanvaza.model.SelectContactInfo;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.util.devicepermission.PermissionCallback;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import java.util.ArrayList;
import java.util.List;

import lanvaza.contacts.SelectContactPresenter;
import lanvaza.contacts.SelectContactView;

public class ChooseContactActivity extends BaseActivity implements ContactAdapter.ContactSelectListener, SelectContactView, PermissionCallback {

    Toolbar toolbar;
    RecyclerView recyclerView;
    EditText searchInput;

    private ContactAdapter adapter;
    private ArrayList<SelectContactInfo> selectedContacts = new ArrayList<>();
    private SelectContactPresenter permissionHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_contact_activity);
        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recyclerview);
        searchInput = findViewById(R.id.search_input);

        initView();

        // Created after initView, so the adapter already exists if the presenter calls
        // showContacts.
        permissionHelper = new SelectContactPresenter(this);
    }

    private void initView() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.select_contact);
        }
        adapter = new ContactAdapter(ChooseContactActivity.this, ChooseContactActivity.this);
        final StickyHeaderDecoration decoration = new StickyHeaderDecoration(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this)
                        .colorResId(R.color.tb_color_grey_85)
                        .sizeResId(R.dimen.tb_divider_height)
                        .marginResId(R.dimen.tb_space_large_5, R.dimen.tb_space_zero)
                        .visibilityProvider((position, parent) -> position < adapter.getItemCount() - 1 && adapter.getHeaderId(position) != adapter.getHeaderId(position + 1))
                        .showLastDivider()
                        .build()
        );
        recyclerView.addItemDecoration(decoration);
        // Sticky headers are cached by the decoration; a full data change, such as setContacts,
        // must drop that cache or stale headers stay drawn.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                decoration.invalidateHeaders();
            }
        });
        recyclerView.setAdapter(adapter);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Refilters on every edit, including when the field is cleared.
                adapter.applyFilter(s.toString());
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done_active, menu);
        MenuItem item = menu.findItem(R.id.menu_done);
        // Rebuilt after each invalidateOptionsMenu from onContactChecked, so the enabled state and
        // icon follow the current selection size.
        item.setEnabled(selectedContacts.size() != 0);
        item.setIcon(selectedContacts.size() != 0 ? R.drawable.ic_done_active :
                com.lanvaza.lanvaza.R.drawable.ic_done_inactive);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menu_done:
                Intent intent = new Intent();
                // Returns every contact that is ticked at the moment done is pressed, in the order
                // they were ticked.
                intent.putExtra("extra_contacts", selectedContacts);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onContactChecked(SelectContactInfo contactInfo, int position, boolean isSelected) {
        // The selection list changes in this same call, so the rebuilt menu reflects the new
        // count.
        ActivityCompat.invalidateOptionsMenu(this);
        contactInfo.setSelected(isSelected);
        if (isSelected) {
            selectedContacts.add(contactInfo);
        } else {
            // Removal relies on SelectContactInfo equality to find the entry that was added.
            selectedContacts.remove(contactInfo);
        }
    }

    @Override
    public void showContacts(List<SelectContactInfo> contacts) {
        adapter.setContacts(contacts);
    }

    @Override
    public void onRequestPermissionsGranted(int requestCode) {
        permissionHelper.loadContacts();
    }

    @Override
    public void onRequestPermissionsRejected(int requestCode) {
        // Closes without setting a result, so the caller gets the default result.
        finish();
    }
}
