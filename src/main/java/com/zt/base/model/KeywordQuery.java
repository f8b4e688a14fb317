/*
 * Models one search query between a departure and an arrival, each held as a name and a code, plus
 * a date, a type and a tip. Accessors follow the pattern of the other models: a PatchDispatcher
 * patch for the method's index takes the call when present, otherwise the field is used.
 * exchangeStation swaps the two endpoints in place. equals and hashCode look only at the endpoint
 * names and codes and the type, so two queries differing only in date or tip are equal and hash
 * alike, and a HashSet keeps just one of them.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 描述：单条关键字查询数据模型
 */
public class KeywordQuery implements Serializable {
    /**
     * Changing this number makes previously serialized instances fail to deserialize against this
     * class.
     */
    private static final long serialVersionUID = 3358995774929698904L;


    public String getDepartureName() {
        if (PatchDispatcher.getPatch(2068, 1) != null) {
            return (String) PatchDispatcher.getPatch(2068, 1).dispatch(1, new Object[0], this);
        }

        return departureName;
    }

    public void setDepartureName(String departureName) {
        if (PatchDispatcher.getPatch(2068, 2) != null) {
            PatchDispatcher.getPatch(2068, 2).dispatch(2, new Object[]{departureName}, this);
        } else {
            this.departureName = departureName;
        }
    }

    public String getArrivalName() {
        if (PatchDispatcher.getPatch(2068, 3) != null) {
            return (String) PatchDispatcher.getPatch(2068, 3).dispatch(3, new Object[0], this);
        }

        return arrivalName;
    }

    public void setArrivalName(String arrivalName) {
        if (PatchDispatcher.getPatch(2068, 4) != null) {
            PatchDispatcher.getPatch(2068, 4).dispatch(4, new Object[]{arrivalName}, this);
        } else {
            this.arrivalName = arrivalName;
        }
    }

    public String getDepartureCode() {
        if (PatchDispatcher.getPatch(2068, 5) != null) {
            return (String) PatchDispatcher.getPatch(2068, 5).dispatch(5, new Object[0], this);
        }

        return departureCode;
    }

    public void setDepartureCode(String departureCode) {
        if (PatchDispatcher.getPatch(2068, 6) != null) {
            PatchDispatcher.getPatch(2068, 6).dispatch(6, new Object[]{departureCode}, this);
        } else {
            this.departureCode = departureCode;
        }
    }

    public String getArrivalCode() {
        if (PatchDispatcher.getPatch(2068, 7) != null) {
            return (String) PatchDispatcher.getPatch(2068, 7).dispatch(7, new Object[0], this);
        }

        return arrivalCode;
    }

    public void setArrivalCode(String arrivalCode) {
        if (PatchDispatcher.getPatch(2068, 8) != null) {
            PatchDispatcher.getPatch(2068, 8).dispatch(8, new Object[]{arrivalCode}, this);
        } else {
            this.arrivalCode = arrivalCode;
        }
    }

    public String getDepartureDate() {
        if (PatchDispatcher.getPatch(2068, 9) != null) {
            return (String) PatchDispatcher.getPatch(2068, 9).dispatch(9, new Object[0], this);
        }

        return departureDate;
    }

    public void setDepartureDate(String departureDate) {
        if (PatchDispatcher.getPatch(2068, 10) != null) {
            PatchDispatcher.getPatch(2068, 10).dispatch(10, new Object[]{departureDate}, this);
        } else {
            this.departureDate = departureDate;
        }
    }

    public String getType() {
        if (PatchDispatcher.getPatch(2068, 11) != null) {
            return (String) PatchDispatcher.getPatch(2068, 11).dispatch(11, new Object[0], this);
        }

        return type;
    }

    public void setType(String type) {
        if (PatchDispatcher.getPatch(2068, 12) != null) {
            PatchDispatcher.getPatch(2068, 12).dispatch(12, new Object[]{type}, this);
        } else {
            this.type = type;
        }
    }

    public String getTip() {
        if (PatchDispatcher.getPatch(2068, 13) != null) {
            return (String) PatchDispatcher.getPatch(2068, 13).dispatch(13, new Object[0], this);
        }

        return tip;
    }

    public void setTip(String tip) {
        if (PatchDispatcher.getPatch(2068, 14) != null) {
            PatchDispatcher.getPatch(2068, 14).dispatch(14, new Object[]{tip}, this);
        } else {
            this.tip = tip;
        }
    }

    /**
     * Leaves every field null.
     */
    public KeywordQuery() {
    }

    private String departureName;
    private String arrivalName;
    private String departureCode;
    private String arrivalCode;
    private String departureDate;
    private String type;
    private String tip;

    /***
     * 交换出发地和目的地
     */
    public void exchangeStation() {
        // Returning right after the patch keeps the fields from being swapped a second time below.
        if (PatchDispatcher.getPatch(2068, 15) != null) {
            PatchDispatcher.getPatch(2068, 15).dispatch(15, new Object[0], this);
            return;
        }

        // Both departure name and code are saved first because the next two assignments overwrite
        // them. Example: departure A with code a and arrival B with code b become departure B/b
        // and arrival A/a; date, type and tip stay as they were.
        String tempname = departureName;
        String tempCode = departureCode;

        this.departureName = arrivalName;
        this.departureCode = arrivalCode;

        this.arrivalName = tempname;
        this.arrivalCode = tempCode;

    }

    /**
     * Prints six fields but leaves tip out; a null field appears as the text null inside the
     * quotes.
     */
    @Override
    public String toString() {
        if (PatchDispatcher.getPatch(2068, 16) != null) {
            return (String) PatchDispatcher.getPatch(2068, 16).dispatch(16, new Object[0], this);
        }

        return "KeywordQuery{" +
                "departureName='" + departureName + '\'' +
                ", arrivalName='" + arrivalName + '\'' +
                ", departureCode='" + departureCode + '\'' +
                ", arrivalCode='" + arrivalCode + '\'' +
                ", departureDate='" + departureDate + '\'' +
                ", type='" + type + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (PatchDispatcher.getPatch(2068, 17) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2068, 17).dispatch(17, new Object[]{o}, this)).booleanValue();
        }

        if (this == o) return true;
        // Compares classes with getClass rather than instanceof, so an instance of a subclass
        // never equals a plain KeywordQuery.
        if (o == null || getClass() != o.getClass()) return false;

        KeywordQuery that = (KeywordQuery) o;

        // Each null-safe check treats two nulls as equal and a null against a non-null as
        // different.
        if (departureName != null ? !departureName.equals(that.departureName) : that.departureName != null)
            return false;
        if (arrivalName != null ? !arrivalName.equals(that.arrivalName) : that.arrivalName != null) return false;
        if (departureCode != null ? !departureCode.equals(that.departureCode) : that.departureCode != null)
            return false;
        if (arrivalCode != null ? !arrivalCode.equals(that.arrivalCode) : that.arrivalCode != null) return false;

        // departureDate and tip are not compared, which matches hashCode skipping the same two
        // fields.
        return !(type != null ? !type.equals(that.type) : that.type != null);
    }

    @Override
    public int hashCode() {
        if (PatchDispatcher.getPatch(2068, 18) != null) {
            return ((Integer) PatchDispatcher.getPatch(2068, 18).dispatch(18, new Object[0], this)).intValue();
        }

        // Combines the same five fields as equals with the 31 multiplier, using 0 for a null
        // field, so equal queries give equal hashes. Example: with only type set to a string whose
        // hash is h, every earlier step yields 0 and the result is h.
        int result = departureName != null ? departureName.hashCode() : 0;
        result = 31 * result + (arrivalName != null ? arrivalName.hashCode() : 0);
        result = 31 * result + (departureCode != null ? departureCode.hashCode() : 0);
        result = 31 * result + (arrivalCode != null ? arrivalCode.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        return result;
    }
}
