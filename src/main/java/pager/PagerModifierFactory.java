/*
 * Callback that derives a Modifier from pager state, a PageKey and a base modifier.
 */
package pager;

import androidx.compose.ui.Modifier;

import com.lt.compose_views.compose_pager.x;

public interface PagerModifierFactory {
    Modifier createModifier(x state, PageKey page, Modifier baseModifier);
}
