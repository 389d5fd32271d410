// Stand-in for a shrunk androidx.loader LoaderInfo: a MutableLiveData set on main (l) or posted (i).
package androidx.lifecycle;

public class E_2 extends MutableLiveData<Object> {
    public void l(Object value) { setValue(value); }

    public void i(Object value) { postValue(value); }
}
