// Stand-in for the maker's content engine activity (not available): a plain activity, nothing rendered.
package Bluepin.lib;

public class BMA5 extends NDKActivity {
}
