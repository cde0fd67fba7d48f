package com.lanvaza.lanvaza.dto;

import com.lanvaza.lanvaza.model.Project;

public class NullProject extends Project {
}
