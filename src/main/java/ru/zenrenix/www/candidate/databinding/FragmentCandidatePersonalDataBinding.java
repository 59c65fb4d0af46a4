/*
 * Binds the personal-data fragment layout to typed view fields. inflate builds the view tree from
 * R.layout.fragment_candidate_personal_data, optionally adds it to a parent, and hands the root to
 * bind. bind looks up each required child by id and either returns an instance holding all of them
 * or throws with the resource name of the first id it could not find. Every field is final and set
 * once in the private constructor, so callers reach the views only through inflate or bind.
 */
package ru.zenrenix.www.candidate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.zenrenix.www.candidate.R;

public final class FragmentCandidatePersonalDataBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the view it receives to ConstraintLayout, so a root of
   * any other type fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatRadioButton buttonFemale;

  @NonNull
  public final AppCompatRadioButton buttonMale;

  @NonNull
  public final TextInputEditText editAddress;

  @NonNull
  public final TextInputEditText editBirthdate;

  /**
   * Unlike the other edit fields this is an AutoCompleteTextView, so it can take an adapter of
   * suggestions; bind looks it up with that type.
   */
  @NonNull
  public final AutoCompleteTextView editCity;

  @NonNull
  public final TextInputEditText editName;

  @NonNull
  public final TextInputEditText editPhone;

  @NonNull
  public final RadioGroup groupGender;

  @NonNull
  public final TextInputLayout layoutAddress;

  @NonNull
  public final TextInputLayout layoutBirthdate;

  @NonNull
  public final LinearLayout layoutBirthdateGender;

  @NonNull
  public final TextInputLayout layoutCity;

  @NonNull
  public final TextInputLayout layoutName;

  @NonNull
  public final TextInputLayout layoutPhone;

  /**
   * Private so that every instance comes out of bind, after each of the fourteen views has been
   * checked to be non-null.
   */
  private FragmentCandidatePersonalDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatRadioButton buttonFemale, @NonNull AppCompatRadioButton buttonMale,
      @NonNull TextInputEditText editAddress, @NonNull TextInputEditText editBirthdate,
      @NonNull AutoCompleteTextView editCity, @NonNull TextInputEditText editName,
      @NonNull TextInputEditText editPhone, @NonNull RadioGroup groupGender,
      @NonNull TextInputLayout layoutAddress, @NonNull TextInputLayout layoutBirthdate,
      @NonNull LinearLayout layoutBirthdateGender, @NonNull TextInputLayout layoutCity,
      @NonNull TextInputLayout layoutName, @NonNull TextInputLayout layoutPhone) {
    this.rootView = rootView;
    this.buttonFemale = buttonFemale;
    this.buttonMale = buttonMale;
    this.editAddress = editAddress;
    this.editBirthdate = editBirthdate;
    this.editCity = editCity;
    this.editName = editName;
    this.editPhone = editPhone;
    this.groupGender = groupGender;
    this.layoutAddress = layoutAddress;
    this.layoutBirthdate = layoutBirthdate;
    this.layoutBirthdateGender = layoutBirthdateGender;
    this.layoutCity = layoutCity;
    this.layoutName = layoutName;
    this.layoutPhone = layoutPhone;
  }

  /**
   * Declared as ConstraintLayout instead of View, so callers can use layout-specific methods on
   * the root without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the root's layout parameters are not resolved against any container and nothing
   * is attached.
   */
  @NonNull
  public static FragmentCandidatePersonalDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCandidatePersonalDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only to resolve layout parameters and always passes false for attaching,
    // because attaching through the inflater would return the parent instead of the layout root
    // that bind needs.
    View root = inflater.inflate(R.layout.fragment_candidate_personal_data, parent, false);
    if (attachToParent) {
      // parent is nullable, so calling with attachToParent true and a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated tree, such as a fragment's existing view, as long as every
   * required id exists below it.
   */
  @NonNull
  public static FragmentCandidatePersonalDataBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out with its id for the error message.
    int id;
    // Lookups run in a fixed order and stop at the first null, so when several views are absent
    // only the earliest one, starting with button_female, is reported.
    missingId: {
      id = R.id.button_female;
      AppCompatRadioButton buttonFemale = ViewBindings.findChildViewById(rootView, id);
      if (buttonFemale == null) {
        break missingId;
      }

      id = R.id.button_male;
      AppCompatRadioButton buttonMale = ViewBindings.findChildViewById(rootView, id);
      if (buttonMale == null) {
        break missingId;
      }

      id = R.id.edit_address;
      TextInputEditText editAddress = ViewBindings.findChildViewById(rootView, id);
      if (editAddress == null) {
        break missingId;
      }

      id = R.id.edit_birthdate;
      TextInputEditText editBirthdate = ViewBindings.findChildViewById(rootView, id);
      if (editBirthdate == null) {
        break missingId;
      }

      id = R.id.edit_city;
      AutoCompleteTextView editCity = ViewBindings.findChildViewById(rootView, id);
      if (editCity == null) {
        break missingId;
      }

      id = R.id.edit_name;
      TextInputEditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.edit_phone;
      TextInputEditText editPhone = ViewBindings.findChildViewById(rootView, id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.group_gender;
      RadioGroup groupGender = ViewBindings.findChildViewById(rootView, id);
      if (groupGender == null) {
        break missingId;
      }

      id = R.id.layout_address;
      TextInputLayout layoutAddress = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddress == null) {
        break missingId;
      }

      id = R.id.layout_birthdate;
      TextInputLayout layoutBirthdate = ViewBindings.findChildViewById(rootView, id);
      if (layoutBirthdate == null) {
        break missingId;
      }

      id = R.id.layout_birthdate_gender;
      LinearLayout layoutBirthdateGender = ViewBindings.findChildViewById(rootView, id);
      if (layoutBirthdateGender == null) {
        break missingId;
      }

      id = R.id.layout_city;
      TextInputLayout layoutCity = ViewBindings.findChildViewById(rootView, id);
      if (layoutCity == null) {
        break missingId;
      }

      id = R.id.layout_name;
      TextInputLayout layoutName = ViewBindings.findChildViewById(rootView, id);
      if (layoutName == null) {
        break missingId;
      }

      id = R.id.layout_phone;
      TextInputLayout layoutPhone = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhone == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned a view.
      return new FragmentCandidatePersonalDataBinding((ConstraintLayout) rootView, buttonFemale,
          buttonMale, editAddress, editBirthdate, editCity, editName, editPhone, groupGender,
          layoutAddress, layoutBirthdate, layoutBirthdateGender, layoutCity, layoutName,
          layoutPhone);
    }
    // Reached only through a break; getResourceName turns the int id into a package:type/entry
    // string, so a missing button_male is reported with a name ending in id/button_male.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means inflate and bind never hand back a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
