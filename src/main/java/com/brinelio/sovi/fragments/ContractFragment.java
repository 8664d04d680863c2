/*
 * Resolves a fragment's contract when it attaches. contractType reads which class a subclass binds
 * to the base's type parameter. findContract then searches the parent fragments, and after them
 * the activity, for an instance of that class. The result is cached in mContract until detach, and
 * the dialog variants use findContract with their own base class.
 */
package com.brinelio.sovi.fragments;

import android.content.Context;

import androidx.fragment.app.Fragment;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

/**
 * A fragment that talks to its host through the contract interface T: from onAttach to onDetach,
 * getContract() is the nearest parent fragment implementing T, else the activity (always the
 * activity when T is not known).
 */
public abstract class ContractFragment<T> extends Fragment {

    private T mContract;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContract = findContract(this, ContractFragment.class);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContract = null;
    }

    public T getContract() {
        return mContract;
    }

    /**
     * The contract of fragment f, whose class binds the type parameter of base to the contract type.
     */
    @SuppressWarnings("unchecked")
    static <T> T findContract(Fragment f, Class<?> base) {
        Class<?> type = contractType(f.getClass(), base);
        // Parents are tried nearest first; when the contract type is unknown (Object), the search
        // goes straight to the activity.
        for (Fragment parent = f.getParentFragment(); parent != null && type != Object.class; parent = parent.getParentFragment()) {
            if (type.isInstance(parent)) {
                return (T) parent;
            }
        }
        if (type.isInstance(f.getActivity())) {
            return (T) f.getActivity();
        }
        // Neither a parent nor the activity matches, for example a dialog shown from an activity
        // that lacks the interface, so attaching fails at once.
        throw new IllegalStateException(f.getActivity() + " does not implement " + f.getClass().getSimpleName()
                + "'s contract interface " + type.getName());
    }

    /**
     * Walks up from the concrete class, mapping each superclass's type variables to the arguments
     * the class below gives them. A variable that is passed on is replaced by its earlier binding.
     * So for Foo<X> extends ContractFragment<X> and Bar extends Foo<C>, X maps to C and then T
     * maps to C.
     */
    private static Class<?> contractType(Class<?> c, Class<?> base) {
        Map<TypeVariable<?>, Type> bound = new HashMap<>();
        for (; c.getSuperclass() != null; c = c.getSuperclass()) {
            Type s = c.getGenericSuperclass();
            if (s instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) s).getActualTypeArguments();
                TypeVariable<?>[] vars = c.getSuperclass().getTypeParameters();
                for (int i = 0; i < vars.length; i++) {
                    bound.put(vars[i], args[i] instanceof TypeVariable ? bound.get(args[i]) : args[i]);
                }
            }
            // Once the base is reached, the binding of its first parameter is the contract. A
            // generic contract such as List<String> reduces to List, and an unbound one to Object.
            if (c.getSuperclass() == base) {
                Type t = bound.get(base.getTypeParameters()[0]);
                if (t instanceof ParameterizedType) {
                    t = ((ParameterizedType) t).getRawType();
                }
                return t instanceof Class ? (Class<?>) t : Object.class;
            }
        }
        // The class of f never reaches base, so no contract type is known.
        return Object.class;
    }
}
