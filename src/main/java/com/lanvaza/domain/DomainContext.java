/*
 * ViewModel holding a selected organization plus a value and its display name. All three are plain
 * mutable fields with no checks. They start as null and keep whatever was last set while the
 * ViewModel lives.
 */
package com.lanvaza.domain;

import androidx.lifecycle.ViewModel;

import com.lanvaza.model.Organization;

import kotlin.Metadata;

@Metadata
public final class DomainContext extends ViewModel {
   private Organization organization;
   private String value;
   private String valueName;

   public final Organization getOrganization() {
      return this.organization;
   }

   public final void setOrganization(Organization organization) {
      this.organization = organization;
   }

   public final void setValue(String value) {
      this.value = value;
   }

   public final String getValue() {
      return this.value;
   }

   public final void setValueName(String valueName) {
      this.valueName = valueName;
   }

   public final String getValueName() {
      return this.valueName;
   }
}
