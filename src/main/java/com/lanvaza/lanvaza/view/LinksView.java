/*
 * Callbacks for listing object links and deleting one by id.
 */
package com.lanvaza.lanvaza.view;

import com.lanvaza.lanvaza.model.ObjectLink;

import java.util.ArrayList;

public interface LinksView extends BaseView {

    void loadObjectLinksSuc(ArrayList<ObjectLink> data);

    void deleteObjectLinkSuc(String id);
}
