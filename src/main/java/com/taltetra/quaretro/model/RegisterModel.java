package com.taltetra.quaretro.model;

/**
 * Named only in declarations; nothing in the app builds or reads one.
 */
public class RegisterModel {

}
