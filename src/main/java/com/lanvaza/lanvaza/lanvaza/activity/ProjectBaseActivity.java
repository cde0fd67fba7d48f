/*
 * Abstract subclass of BaseActivity that adds no members of its own.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

public abstract class ProjectBaseActivity extends BaseActivity {

}
