/*
 * Search screen opened by the search key of the browse, error and detail screens. It is the same
 * screen as SearchTextActivity; with no OPTION_ID in the Intent the search runs over movies.
 */
package com.jalviren.tv.ui.activity;

public class SearchActivity extends SearchTextActivity {
}
