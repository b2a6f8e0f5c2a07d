/*
 * Declares a BaseActivity subclass that has no members of its own.
 */
package com.selnolio.client.ui;

public class MyChanceActivity extends BaseActivity {
}
