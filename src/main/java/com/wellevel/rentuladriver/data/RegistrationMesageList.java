package com.wellevel.rentuladriver.data;

// An entry of a server answer that no screen reads yet.
public class RegistrationMesageList {
}
