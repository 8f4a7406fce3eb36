// Stand-in for the option picker library (com.pickerview), which is not served: the called members only.
package com.pickerview.model;

/** An item that tells the picker which text to show for it; other items show their toString(). */
public interface IPickerViewData {
    String getPickerViewText();
}
